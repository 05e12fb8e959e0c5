/*
 * Dismiss callback for the phone layout: it sets the shared dismiss flag to true, then starts the
 * exit animation by setting the transition target to hidden.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

internal class PhoneDismissLambda(
    private val dismissAfterAnimation: MutableState<Boolean>,
    private val animVisibleState: MutableTransitionState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dismissAfterAnimation.value = true
        animVisibleState.targetState = false
    }
}
