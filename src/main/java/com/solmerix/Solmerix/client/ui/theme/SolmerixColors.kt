/*
 * Holds the app palette: fourteen constructor colours, plus many computed aliases that each return
 * one of them. Two factory functions build the dark and light palettes from shared brand colours,
 * and solmerixColorsFor picks one for a ThemeStyle. SolmerixTheme provides that palette through
 * LocalSolmerixColors, so every alias follows whichever palette is in force. The top-level colours
 * at the end are fixed and do not follow the theme.
 */
package com.solmerix.Solmerix.client.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The palette the Compose screens read through [SolmerixTheme.colors]. */
@Immutable
class SolmerixColors(
    val isDark: Boolean,
    val primary: Color,
    val secondary: Color,
    val accent: Color,
    val background: Color,
    val surface: Color,
    val text: Color,
    val textSecondary: Color,
    val textDisabled: Color,
    val onPrimary: Color,
    val green: Color,
    val red: Color,
    val border: Color,
    val cardColor: Color,
) {
    /**
     * The aliases from here on hold no value of their own, so changing text in a palette changes
     * every text-based alias at once; the same goes for the other base colours.
     */
    val onSurface: Color get() = text
    val onBackground: Color get() = text
    val onAccent: Color get() = onPrimary
    val textPrimary: Color get() = text
    val primaryText: Color get() = text
    val textColor: Color get() = text
    val bodyText: Color get() = text
    val listItemTitle: Color get() = text
    val toolbarTitle: Color get() = text
    val toolbarBackButtonTint: Color get() = text
    /**
     * This is fixed white in both palettes, unlike the other toolbar aliases, which follow text.
     */
    val toolbarBackButtonTintOverCover: Color get() = Color.White
    val icon: Color get() = text
    val secondaryText: Color get() = textSecondary
    val listItemDescription: Color get() = textSecondary
    val itOrdinary: Color get() = textSecondary
    val textLink: Color get() = primary
    val textInteractive: Color get() = primary
    val interactive: Color get() = primary
    val uiAccent: Color get() = primary
    val progressActive: Color get() = primary
    /**
     * progressInactive, progressTrack, borderColor, dividerColor and controlHighlight all resolve
     * to the same border colour.
     */
    val progressInactive: Color get() = border
    val progressTrack: Color get() = border
    val uiBackground: Color get() = surface
    val secondaryBackground: Color get() = surface
    val homeHeaderSurface: Color get() = surface
    val tertiaryColorfulBackground: Color get() = accent
    val card: Color get() = cardColor
    val borderColor: Color get() = border
    val dividerColor: Color get() = border
    val controlHighlight: Color get() = border
    /** The button background while enabled. */
    val pressedColor: Color get() = primary
    val disabledHover: Color get() = textDisabled

    /** The colour of content (text, icons) drawn on the screen background. */
    fun contentColor(): Color = text
    /**
     * copy keeps the RGB of textDisabled and sets its alpha to 0.5, whatever alpha it had.
     */
    val disabledPressedColor: Color get() = textDisabled.copy(alpha = 0.5f)
}

/**
 * Both palettes use these brand colours, swapped between roles: the dark palette has Turquoise as
 * primary and Violet as secondary, and the light palette the reverse.
 */
internal val Turquoise = Color(0xFF00FF84)
internal val Violet = Color(0xFF3C1EB5)
internal val Navy = Color(0xFF002333)

/**
 * Each call builds a new instance, and LocalSolmerixColors also uses this as its default when no
 * theme is provided.
 */
fun darkSolmerixColors(): SolmerixColors = SolmerixColors(
    isDark = true,
    primary = Turquoise,
    secondary = Violet,
    accent = Violet,
    background = Color(0xFF000000),
    surface = Color(0xFF1C1C1E),
    text = Color(0xFFFFFFFF),
    textSecondary = Color(0xFFB3B3B3),
    textDisabled = Color(0xFF6B6B6B),
    onPrimary = Color(0xFF000000),
    green = Color(0xFF2ECC71),
    red = Color(0xFFFF4D4D),
    border = Color(0xFF3A3A3C),
    cardColor = Color(0xFF1C1C1E),
)

/**
 * The light palette uses Navy for text, so every text alias is Navy here.
 */
fun lightSolmerixColors(): SolmerixColors = SolmerixColors(
    isDark = false,
    primary = Violet,
    secondary = Turquoise,
    accent = Turquoise,
    background = Color(0xFFFFFFFF),
    surface = Color(0xFFF4F4F4),
    text = Navy,
    textSecondary = Color(0xFF5E6A70),
    textDisabled = Color(0xFFAFB9BF),
    onPrimary = Color(0xFFFFFFFF),
    green = Color(0xFF1E8E4F),
    red = Color(0xFFD0021B),
    border = Color(0xFFDDE1E3),
    cardColor = Color(0xFFFFFFFF),
)

/** INVERSE is the dark palette on a light screen's dialog, and the other way round. */
fun solmerixColorsFor(style: ThemeStyle): SolmerixColors = when (style) {
    ThemeStyle.DARK -> darkSolmerixColors()
    ThemeStyle.LIGHT -> lightSolmerixColors()
    ThemeStyle.INVERSE -> lightSolmerixColors()
}

/* Fixed colours some screens use outside the theme. */
val BorderColor: Color = Color(0xFFDDE1E3)
/**
 * This has the same value as the dark palette's border, while BorderColor above has the light
 * palette's.
 */
val DividerColor: Color = Color(0xFF3A3A3C)
/**
 * This has the same value as the dark palette's background, but stays the same under the light
 * theme.
 */
val ScreenBackground: Color = Color(0xFF000000)
