/*
 * Suspending job that turns each ConstraintSet taken from the channel into one animation of
 * progress between 0 and 1. direction chooses the side: at 1 the new set is written to
 * endConstraint and progress runs to 1, at 0 it goes to startConstraint and progress runs to 0,
 * after which direction flips and finishedAnimationListener runs.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

internal class ConstraintLayoutAnimationJob(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val animationSpec: AnimationSpec<Float>,
    private val direction: MutableState<Int>,
    private val startConstraint: MutableState<ConstraintSet?>,
    private val endConstraint: MutableState<ConstraintSet?>,
    private val finishedAnimationListener: Function0<Unit>?,
    private val channel: Channel<ConstraintSet>,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(p1: CoroutineScope) {
        // Runs until the channel is closed or the coroutine is cancelled; sets sent while
        // animateTo suspends wait in the channel.
        for (element in channel) {
            // Prefer the most recently sent constraint set, if one is already waiting
            val nextState: ConstraintSet = channel.tryReceive().getOrNull() ?: element

            val initialState: ConstraintSet? = (if (direction.value == 1) startConstraint else endConstraint).value
            // A set equal to the one currently shown starts nothing: with direction 0 and
            // endConstraint B, receiving B again leaves progress and direction untouched.
            if (nextState != initialState) {
                if (direction.value == 1) {
                    endConstraint.value = nextState
                } else {
                    startConstraint.value = nextState
                }
                progress.animateTo(targetValue = direction.value.toFloat(), animationSpec = animationSpec)
                direction.value = if (direction.value == 1) 0 else 1
                finishedAnimationListener?.invoke()
            }
        }
    }
}
