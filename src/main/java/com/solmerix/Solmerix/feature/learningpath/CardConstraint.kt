/*
 * Positions the class card 16dp under the description, from the title's start to the parent's end,
 * as the last view in the vertical chain that starts at the title.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint for the class card in timeline item.
 * */
internal class CardConstraint(
    private val description: ConstrainedLayoutReference,
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit  {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Constraints
            top.linkTo(description.bottom, margin = 16.dp)
            // Because the chain runs from the parent's top to its bottom, this 48dp margin sets
            // the gap left under the card.
            bottom.linkTo(parent.bottom, margin = 48.dp)
            start.linkTo(title.start)
            end.linkTo(parent.end)

            // Constrain height/width
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
