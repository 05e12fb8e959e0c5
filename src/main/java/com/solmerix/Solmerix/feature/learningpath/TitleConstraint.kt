/*
 * Sets the title at the item's top, 8dp after the circle, and fills it to the parent's end. Its
 * bottom links to the description, which makes the title the first view in the vertical chain.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint for the title text in timeline item.
 * */
internal class TitleConstraint(
    private val dot: ConstrainedLayoutReference,
    private val description: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit  {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Constraints
            top.linkTo(parent.top)
            end.linkTo(parent.end)
            // Together with the circle's link to this start, this makes the circle and the title a
            // horizontal chain.
            start.linkTo(dot.end, margin = 8.dp)
            bottom.linkTo(description.top)

            // Constrain height/width
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
