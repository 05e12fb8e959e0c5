/*
 * Holds two thin button helpers. ssButton builds a Material filled button from caller-chosen
 * colors. skillsButton forwards to SkillsButton and shows its description as the visible label.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/** A filled button with the given colors, outlined on the background when given a [border]; [textColor] defaults to [contentColor]. */
@Composable
fun ssButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: String,
    maxLines: Int = 1,
    border: BorderStroke? = null,
    backgroundColor: Color = SolmerixTheme.colors.primary,
    contentColor: Color = SolmerixTheme.colors.onPrimary,
    disabledBackgroundColor: Color = SolmerixTheme.colors.disabledPressedColor,
    disabledContentColor: Color = SolmerixTheme.colors.textDisabled,
    textColor: Color? = null,
    onClick: () -> Unit,
) {
    // When a border is given, the background is always the theme background and backgroundColor is
    // ignored. For example, border = BorderStroke(1.dp, ...) with backgroundColor = accent still
    // draws on background. The two disabled colors apply only while enabled is false.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        border = border,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (border == null) backgroundColor else SolmerixTheme.colors.background,
            contentColor = contentColor,
            disabledBackgroundColor = disabledBackgroundColor,
            disabledContentColor = disabledContentColor,
        ),
    ) {
        // With a null textColor the Text gets Color.Unspecified, so its color comes from the text
        // style or, if the style sets none, from the button's content color (contentColor, or
        // disabledContentColor when disabled). A non-null textColor overrides both states. A label
        // longer than maxLines lines ends in an ellipsis.
        Text(
            text = text,
            color = textColor ?: Color.Unspecified,
            style = SolmerixTheme.typography.button,
            textAlign = TextAlign.Center,
            maxLines = maxLines,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** [SkillsButton] labelled with [contentDescription]. */
@Composable
fun skillsButton(modifier: Modifier = Modifier, contentDescription: String, isActive: Boolean = true, onClick: () -> Unit) =
    SkillsButton(modifier = modifier, isActive = isActive, onClick = onClick, text = contentDescription)
