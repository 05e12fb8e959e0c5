package com.solmerix.Solmerix.client.purchase

import androidx.compose.runtime.Composable

/**
 * Wraps TrialExplainerBreakdown as a composable content object.
 */
internal class TrialExplainerBreakdownContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TrialExplainerBreakdown()
    }
}
