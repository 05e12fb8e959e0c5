/*
 * Stretches a view from the bottom of the given reference to the parent's bottom and centres it
 * across the reference's width. Used for the timeline line, this makes the line fill the rest of
 * every item's height.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint for the line below the dot in timeline item.
 * */
internal class DotConstraint(
    private val dot: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit  {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Constraints
            start.linkTo(dot.start)
            // Linking both sides to the dot centres the 2dp line under it.
            end.linkTo(dot.end)
            top.linkTo(dot.bottom)
            bottom.linkTo(parent.bottom)

            // Constrain height
            height = Dimension.fillToConstraints
        }
    }
}
