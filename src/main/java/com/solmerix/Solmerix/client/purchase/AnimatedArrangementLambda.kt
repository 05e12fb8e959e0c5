/*
 * Shows the animated content of an AnimatedVisibility block, picking a tablet or phone arrangement
 * from a boolean resource. Both branches pass the same two shared states to their dismiss
 * callback, so dismissal sets the same flag and starts the same exit transition on either layout.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.solmerix.Solmerix.R

internal class AnimatedArrangementLambda(
    private val dismissAfterAnimation: MutableState<Boolean>,
    private val animVisibleState: MutableTransitionState<Boolean>,
) : @Composable AnimatedVisibilityScope.() -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Read through LocalContext, so the boolean comes from whichever resource set matches the
        // current device configuration.
        val isTablet = LocalContext.current.resources.getBoolean(R.bool.is_tablet)
        if (isTablet) {
            TabletArrangement(
                onDismiss = TabletDismissLambda(dismissAfterAnimation, animVisibleState)
            )
        } else {
            PhoneArrangement(
                onDismiss = PhoneDismissLambda(dismissAfterAnimation, animVisibleState)
            )
        }
    }
}
