/*
 * Stacks an element 8 dp under the first progress title, sharing its start edge and reaching to
 * the parent's end.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal class FirstProgressTitleConstraints(
    private val firstProgressTitle: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(refs: ConstrainScope): Unit = with(refs) {
        top.linkTo(firstProgressTitle.bottom, margin = 8.dp)
        start.linkTo(firstProgressTitle.start)
        end.linkTo(parent.end)
        // fillToConstraints makes the width the span from the title's start to the parent's end,
        // so long text wraps inside that span.
        width = Dimension.fillToConstraints
    }
}
