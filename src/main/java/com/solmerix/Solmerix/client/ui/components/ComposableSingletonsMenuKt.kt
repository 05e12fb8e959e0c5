/*
 * Holds two shared composable lambdas that build an SSOverflowMenu from the same four MenuItem
 * entries, each with an empty click lambda, so choosing an entry does nothing; the lambdas differ
 * only in icon color.
 */
package com.solmerix.Solmerix.client.ui.components

import androidx.compose.runtime.Composable
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal object ComposableSingletonsMenuKt {
    @JvmField
    val overflowMenuPreview: @Composable () -> Unit =
        {

            SSOverflowMenu(menuItems = arrayOf(MenuItem(title = "Do Something") {}, MenuItem(title = "Do Something Else") {}, MenuItem(title = "Do Another Thing") {}, MenuItem(title = "Do Nothing") {}))
        }

    /**
     * Sets iconColor to the theme's secondary color, whereas the lambda above leaves iconColor
     * unset.
     */
    @JvmField
    val tintedOverflowMenuPreview: @Composable () -> Unit =
        {

            SSOverflowMenu(
                iconColor = SolmerixTheme.colors.secondary,
                menuItems = arrayOf(MenuItem(title = "Do Something") {}, MenuItem(title = "Do Something Else") {}, MenuItem(title = "Do Another Thing") {}, MenuItem(title = "Do Nothing") {})
            )
        }
}
