/*
 * Wraps the Loading composable in a class whose invoke renders it with no arguments.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.runtime.Composable

internal class LoadingContent {
  @Composable
  operator fun invoke() {
    Loading()
  }
}
