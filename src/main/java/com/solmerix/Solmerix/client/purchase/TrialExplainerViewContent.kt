/*
 * Holds a composable lambda that renders TrialExplainerView with the state captured at
 * construction.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.runtime.Composable

internal class TrialExplainerViewContent(private val state: TrialExplainerState) {
    val content: @Composable () -> Unit = { TrialExplainerView(state = state) }
}
