/*
 * Places the description 8dp under the title and above the card, spanning from the title's start
 * to the parent's end. Its links to the title and the card run both ways, which makes it the
 * middle of the vertical chain.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint for the description text in timeline item.
 * */
internal class DescriptionConstraint(
    private val title: ConstrainedLayoutReference,
    private val card: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Constraints
            top.linkTo(title.bottom, margin = 8.dp)
            end.linkTo(parent.end)
            start.linkTo(title.start)
            // The card's top links back here, which closes the chain.
            bottom.linkTo(card.top)

            // Constrain height/width
            height = Dimension.wrapContent
            width = Dimension.fillToConstraints
        }
    }
}
