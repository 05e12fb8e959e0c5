package com.solmerix.Solmerix.client.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val LocalSolmerixColors = staticCompositionLocalOf { darkSolmerixColors() }
val LocalSolmerixTypography = staticCompositionLocalOf { SolmerixTypography() }

/** Reads the palette and text styles of the nearest [SolmerixTheme] composable. */
object SolmerixTheme {
    val colors: SolmerixColors
        @Composable
        @ReadOnlyComposable
        get() = LocalSolmerixColors.current

    val typography: SolmerixTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalSolmerixTypography.current
}

/**
 * The app's Compose theme: the [style] palette, the app's text styles, and a Material theme built
 * from them so Material components match.
 */
@Composable
fun SolmerixTheme(style: ThemeStyle = ThemeStyle.DARK, content: @Composable () -> Unit) {
    val colors = solmerixColorsFor(style)
    val typography = SolmerixTypography()
    val materialColors = if (colors.isDark) {
        darkColors(
            primary = colors.primary,
            secondary = colors.secondary,
            background = colors.background,
            surface = colors.surface,
            onPrimary = colors.onPrimary,
            onBackground = colors.text,
            onSurface = colors.text,
            error = colors.red,
        )
    } else {
        lightColors(
            primary = colors.primary,
            secondary = colors.secondary,
            background = colors.background,
            surface = colors.surface,
            onPrimary = colors.onPrimary,
            onBackground = colors.text,
            onSurface = colors.text,
            error = colors.red,
        )
    }
    CompositionLocalProvider(
        LocalSolmerixColors provides colors,
        LocalSolmerixTypography provides typography,
    ) {
        MaterialTheme(colors = materialColors, content = content)
    }
}

/** The app theme for whole Compose screens (the dark palette). */
@Composable
fun SolmerixAppTheme(content: @Composable () -> Unit) = SolmerixTheme(ThemeStyle.DARK, content)

/** The light theme, as used by cards shown on light screens. */
@Composable
fun SolmerixThemeStub(content: @Composable () -> Unit) = SolmerixTheme(ThemeStyle.LIGHT, content)

/** The default theme around a piece of content. */
@Composable
fun SolmerixThemeContent(content: @Composable () -> Unit) = SolmerixTheme(content = content)

/** Width classes for laying out lists: below [small] one column, below [medium] wider cells. */
enum class SizeClass {
    SMALL,
    MEDIUM,
    LARGE;

    companion object {
        val small: Dp = 600.dp
        val medium: Dp = 840.dp
    }
}
