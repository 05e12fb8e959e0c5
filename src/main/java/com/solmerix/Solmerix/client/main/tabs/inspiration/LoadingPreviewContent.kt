/*
 * Renders Loading inside SolmerixTheme with the style fixed to ThemeStyle.DARK, so nothing about
 * the theme comes from the caller.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.runtime.Composable
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme
import com.solmerix.Solmerix.client.ui.theme.ThemeStyle

internal class LoadingPreviewContent {
  @Composable
  operator fun invoke() {
    val themeStyle = ThemeStyle.DARK

    SolmerixTheme(themeStyle) {
      Loading()
    }
  }
}
