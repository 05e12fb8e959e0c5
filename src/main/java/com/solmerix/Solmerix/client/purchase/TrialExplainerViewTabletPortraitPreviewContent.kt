/*
 * Renders the tablet arrangement under the light theme with an empty dismiss callback, giving a
 * standalone view that needs no transition or dismissal state.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.runtime.Composable
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.ThemeStyle

internal class TrialExplainerViewTabletPortraitPreviewContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SolmerixTheme(themeStyle = ThemeStyle.LIGHT) {
            TabletArrangement(onDismiss = {})
        }
    }
}
