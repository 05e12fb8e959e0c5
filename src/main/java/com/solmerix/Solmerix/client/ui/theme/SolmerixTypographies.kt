/*
 * A second set of text styles, kept in one shared instance. It is reached through an extension
 * property on the SolmerixTheme object rather than through a composition local.
 */
package com.solmerix.Solmerix.client.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The newer design system's text styles, read through [SolmerixTheme.typographies]. */
@Immutable
class SolmerixTypographies {
    /**
     * These set their line heights explicitly (14 to 20 sp, 10 to 14 sp) instead of using the size
     * + 6 rule in SolmerixTypography.kt.
     */
    val subHeading6: TextStyle = TextStyle(fontFamily = GtWalsheim, fontWeight = FontWeight.Bold, fontSize = 14.sp, lineHeight = 20.sp)
    val microCopy1: TextStyle = TextStyle(fontFamily = GtWalsheim, fontWeight = FontWeight.Normal, fontSize = 10.sp, lineHeight = 14.sp)
}

/**
 * This is built once, and the getter returns it whatever theme surrounds the caller, so it cannot
 * differ between subtrees.
 */
private val typographiesInstance = SolmerixTypographies()

val SolmerixTheme.typographies: SolmerixTypographies
    @Composable
    @ReadOnlyComposable
    get() = typographiesInstance
