/*
 * Places a composable centred between the parent's start and end, and stretches its height over
 * the gap from the bottom of one reference to the top of another. An instance serves as a
 * constrainAs block.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ButtonRowConstraint(
    private val xButton: ConstrainedLayoutReference,
    private val continueButton: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(xButton.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(continueButton.top)
            height = Dimension.fillToConstraints
        }
    }
}
