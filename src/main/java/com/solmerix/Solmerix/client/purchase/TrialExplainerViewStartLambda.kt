package com.solmerix.Solmerix.client.purchase

import androidx.compose.animation.core.MutableTransitionState
import kotlinx.coroutines.CoroutineScope

internal class TrialExplainerViewStartLambda(
    private val animVisibleState: MutableTransitionState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused; only the target state changes here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Start the entrance animation as soon as the view appears
        animVisibleState.targetState = true
    }
}
