/*
 * Stacks an element 8 dp below the referenced description, starting at the same x and reaching to
 * the parent's end.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal class ThirdProgressDescriptionConstraints(
    private val thirdProgressDescription: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(refs: ConstrainScope): Unit = with(refs) {
        top.linkTo(thirdProgressDescription.bottom, margin = 8.dp)
        start.linkTo(thirdProgressDescription.start)
        end.linkTo(parent.end)
        // fillToConstraints bounds the width between the description's start and the parent's end,
        // so text wraps within that span.
        width = Dimension.fillToConstraints
    }
}
