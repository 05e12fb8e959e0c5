package com.solmerix.Solmerix.feature.learningpath

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint for the spacer in timeline item.
 * */
internal object SpacerConstraint : (ConstrainScope) -> Unit  {
    /**
     * Only the top edge is pinned. Nothing else constrains this spacer.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Constraints
            top.linkTo(parent.top)
        }
    }
}
