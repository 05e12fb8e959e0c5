/*
 * Gives the status circle a fixed 24dp width and anchors it to the item's top-left corner. Its end
 * links to the title's start, and the title links back, so the circle and the title form a
 * horizontal pair.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint for the dot in timeline item.
 * */
internal class CheckIconConstraint(
    private val title: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit  {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // Constraints
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            // The 8dp matches the title's start margin.
            end.linkTo(title.start, margin = 8.dp)

            // Constrain width
            width = Dimension.value(24.dp)
        }
    }
}
