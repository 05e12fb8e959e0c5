/*
 * When invoked, offers the stored ConstraintSet to the channel without suspending; the trySend
 * result is ignored, so a set that cannot be delivered is simply dropped.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutAction1(
    private val channel: Channel<ConstraintSet>,
    private val constraintSet: @JvmSuppressWildcards androidx.constraintlayout.compose.ConstraintSet,
) : Function0<Unit> {
    public override fun invoke() {
        channel.trySend(element = constraintSet)
    }
}
