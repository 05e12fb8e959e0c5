package com.solmerix.Solmerix.client.purchase

import androidx.compose.runtime.Composable

internal class TrialExplainerViewContent(private val state: TrialExplainerState) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Forwards the given state unchanged.
        TrialExplainerView(state = state)
    }
}
