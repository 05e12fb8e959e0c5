/*
 * Renders Offline, handing it the retry callback stored at construction.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.runtime.Composable

internal class OfflineContent(
  private val retryOnClick: () -> Unit
) {

  @Composable
  operator fun invoke() {
    Offline(retryOnClick)
  }
}
