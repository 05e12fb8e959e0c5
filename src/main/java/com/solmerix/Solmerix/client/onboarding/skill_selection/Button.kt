/*
 * Material buttons for the skill-selection onboarding screens, each clipped to a 4dp rounded shape
 * and colored from SolmerixTheme. SSButton is the configurable core: skillsButtonTransition turns
 * isActive into spring-animated text and background colors, an enabled or disabled ripple
 * configuration is picked from the same flag, and ProvideSolmerixRipple exposes it to the Material
 * Button drawn inside. SecondaryButton only fixes SSButton's colors, border and enabled ripple,
 * while SkillsButton follows the same path with the default colors written out inline.
 * RewardsButton uses fixed accent colors with no transition or ripple override, and the previews
 * wrap their content in the light theme.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.solmerix.Solmerix.client.onboarding.skill_selection.ButtonState.DISABLED
import com.solmerix.Solmerix.client.onboarding.skill_selection.ButtonState.ENABLED
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.ThemeStyle

@Composable
fun RewardsButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    // Colors do not depend on any state here, and no enabled flag is passed, so the Button keeps
    // Material's default enabled state.
    Button(
        onClick = { onClick() },
        modifier = modifier.clip(RoundedCornerShape(4.dp)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = SolmerixTheme.colors.accent,
            contentColor = SolmerixTheme.colors.onAccent
        )
    ) {
        Text(
            text = text,
            style = SolmerixTheme.typography.button
        )
    }
}

@Composable
fun ProvideSolmerixRipple(
    rippleTheme: RippleConfiguration?,
    content: @Composable () -> Unit
) {
    // Keyed on rippleTheme, so the same configuration instance is handed down until the caller
    // passes a different one; a null value is provided as is.
    val ripple = remember(rippleTheme) { rippleTheme }
    // Content composes under this provider, so the Button inside reads the chosen ripple from
    // LocalRippleConfiguration instead of the ancestor's value.
    CompositionLocalProvider(
        LocalRippleConfiguration provides ripple, content = content
    )
}

@Composable
fun SSButton(
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    text: String,
    borderStroke: BorderStroke? = null,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    textEnabledColor: Color = SolmerixTheme.colors.textPrimary,
    textDisabledColor: Color = SolmerixTheme.colors.textDisabled,
    backgroundEnabledColor: Color = SolmerixTheme.colors.pressedColor,
    backgroundDisabledColor: Color = SolmerixTheme.colors.disabledPressedColor,
    enabledRippleTheme: RippleConfiguration? = EnabledRippleTheme,
    disabledRippleTheme: RippleConfiguration? = DisabledRippleTheme,
    onClick: () -> Unit = {},
) {
    // Passing isActive lets the colors spring between states when the flag flips instead of
    // jumping, e.g. true to false moves text from textEnabledColor toward textDisabledColor over
    // several frames.
    val buttonTransition = skillsButtonTransition(
        isActive = isActive,
        textEnabledColor = textEnabledColor,
        textDisabledColor = textDisabledColor,
        backgroundEnabledColor = backgroundEnabledColor,
        backgroundDisabledColor = backgroundDisabledColor
    )
    // disable ripple if disabled.
    val rippleTheme = if (isActive) enabledRippleTheme else disabledRippleTheme
    // The ripple is chosen from the same isActive flag as the colors, so the inactive state gets
    // disabledRippleTheme, DisabledRippleTheme by default.
    ProvideSolmerixRipple(rippleTheme) {
        // enabled = isActive stops onClick from firing while inactive; backgroundColor is the
        // animated value read at this recomposition, so it changes on each frame while the
        // transition runs.
        Button(
            onClick = { onClick() },
            modifier = modifier.clip(RoundedCornerShape(4.dp)),
            enabled = isActive,
            border = borderStroke,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonTransition.backgroundColor.value
            ),
        ) {
            // An explicit color overrides the Button's content color; with the defaults of one
            // line and Ellipsis, a long label is cut to a single line ending in an ellipsis.
            Text(
                text = text,
                color = buttonTransition.textColor.value,
                style = SolmerixTheme.typography.button,
                textAlign = TextAlign.Center,
                maxLines = maxLines,
                overflow = overflow,
            )
        }
    }
}

/**
 * Surface is used for both background states, so only the text color animates; the 1dp textPrimary
 * border stays the same, and only the enabled ripple is replaced.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    text: String,
    onClick: () -> Unit
) = SSButton(
    modifier = modifier,
    isActive = isActive,
    text = text,
    borderStroke = BorderStroke(1.dp, SolmerixTheme.colors.textPrimary),
    textEnabledColor = SolmerixTheme.colors.textPrimary,
    textDisabledColor = SolmerixTheme.colors.textDisabled,
    backgroundEnabledColor = SolmerixTheme.colors.surface,
    backgroundDisabledColor = SolmerixTheme.colors.surface,
    enabledRippleTheme = SecondaryEnabledRippleTheme,
    onClick = onClick
)


/**
 * Same flow as SSButton with the theme defaults, but with no border and no maxLines or overflow,
 * so the label can wrap over several lines.
 */
@Composable
fun SkillsButton(
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    onClick: () -> Unit = {},
    text: String,
) {
    // Only isActive is passed, so the theme's default text and background colors apply.
    val buttonTransition = skillsButtonTransition(isActive)
    // disable ripple if disabled.
    val rippleTheme = if (isActive) EnabledRippleTheme else DisabledRippleTheme
    ProvideSolmerixRipple(rippleTheme) {
        Button(
            onClick = { onClick() },
            modifier = modifier.clip(RoundedCornerShape(4.dp)),
            enabled = isActive,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonTransition.backgroundColor.value
            )
        ) {
            Text(
                text = text,
                color = buttonTransition.textColor.value,
                style = SolmerixTheme.typography.button,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Animates the text and background colors between the enabled and disabled states.
 */
@Composable
fun skillsButtonTransition(
    isActive: Boolean,
    textEnabledColor: Color = SolmerixTheme.colors.textPrimary,
    textDisabledColor: Color = SolmerixTheme.colors.textDisabled,
    backgroundEnabledColor: Color = SolmerixTheme.colors.pressedColor,
    backgroundDisabledColor: Color = SolmerixTheme.colors.disabledPressedColor
): SkillsButtonTransition {
    // The target state is the only input; when it changes, every animation created on this
    // transition starts moving toward the new state together.
    val transition = updateTransition(
        targetState = if (isActive) ENABLED else DISABLED,
        label = "buttonPressTransition"
    )
    // spring() with default parameters, so the speed comes from spring physics rather than a fixed
    // duration.
    val textColor = transition.animateColor(
        transitionSpec = { spring() }
    ) { state ->
        when (state) {
            ENABLED -> textEnabledColor
            DISABLED -> textDisabledColor
        }
    }
    val backgroundColor = transition.animateColor(
        transitionSpec = { spring() }
    ) { state ->
        when (state) {
            ENABLED -> backgroundEnabledColor
            DISABLED -> backgroundDisabledColor
        }
    }
    // animateColor returns State objects that persist across recompositions, so the holder is
    // built once per transition, and callers read .value to get the current frame's color.
    return remember(transition) { SkillsButtonTransition(textColor, backgroundColor) }
}

/**
 * Three equal-weight secondary buttons share one full-width row, which shows how the border and
 * text look side by side.
 */
@Preview(showBackground = true)
@Composable
fun SecondaryButtonPreview() {
    SolmerixTheme(style = ThemeStyle.LIGHT) {
        Row(Modifier.fillMaxWidth()) {
            SecondaryButton(modifier = Modifier.weight(1f), text = "hello", onClick = {})
            SecondaryButton(modifier = Modifier.weight(1f), text = "hello", onClick = {})
            SecondaryButton(modifier = Modifier.weight(1f), text = "hello", onClick = {})
        }
    }
}

/**
 * Renders only an empty full-width row inside the light theme.
 */
@Preview(showBackground = true)
@Composable
fun RewardsButtonPreview() {
    SolmerixTheme(style = ThemeStyle.LIGHT) {
        Row(Modifier.fillMaxWidth()) {

        }
    }
}


@Preview(showBackground = true)
@Composable
fun SkillsButtonEnabledLightThemePreview() {
    SolmerixTheme(style = ThemeStyle.LIGHT) {
        Row(Modifier.fillMaxWidth()) {

        }
    }
}

@Preview(showBackground = true)
@Composable
fun SkillsButtonDisabledLightThemePreview() {
    SolmerixTheme(style = ThemeStyle.LIGHT) {
        Row(Modifier.fillMaxWidth()) {

        }
    }
}
