/*
 * Supplies a spring animation spec for Dp values in any Transition, whatever its state type.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object BottomSectionTransitionAnimateDp {
    /**
     * The spring counts as settled once within 0.1.dp of its target.
     */
    fun <S> transitionSpec(): @Composable Transition.Segment<S>.() -> FiniteAnimationSpec<Dp> = {
        spring(visibilityThreshold = 0.1.dp)
    }
}
