/*
 * Title constraint that links f to the parent's c and g to the parent's d, then passes
 * Dimension.Companion.a() to f; it holds no state.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object LearningPathTimelineEndTitleConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent
        scope.f.linkTo(parent.c)
        scope.g.linkTo(parent.d)
        scope.f(Dimension.Companion.a())
    }
}
