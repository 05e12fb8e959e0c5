/*
 * Renders Offline inside SolmerixTheme fixed to ThemeStyle.DARK, with an empty retry lambda so
 * pressing retry does nothing.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.runtime.Composable
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.ThemeStyle

internal class OfflinePreviewContent {
  @Composable
  operator fun invoke() {
    val themeStyle = ThemeStyle.DARK

    SolmerixTheme(themeStyle) {
      Offline(onRetry = {})
    }
  }
}
