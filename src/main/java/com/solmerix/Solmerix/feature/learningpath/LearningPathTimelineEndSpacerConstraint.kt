/*
 * Constraint for the end spacer, with the same single link as the icon: anchor f to the parent's
 * c.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.constraintlayout.compose.ConstrainScope

object LearningPathTimelineEndSpacerConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.f.linkTo(scope.parent.c)
    }
}
