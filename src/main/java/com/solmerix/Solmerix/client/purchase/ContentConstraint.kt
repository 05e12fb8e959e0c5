/*
 * Stretches a composable across the parent's width, pins its bottom to the parent's bottom and
 * links its top to the bottom of the given reference. An instance serves as a constrainAs block.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ContentConstraint(
    private val content: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(content.bottom)
            width = Dimension.fillToConstraints
        }
    }
}
