/*
 * Stacks an element 8 dp under the second progress title, sharing its start edge and reaching to
 * the parent's end.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.dp

internal class SecondProgressTitleConstraints(
    private val secondProgressTitle: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(refs: ConstrainScope): Unit = with(refs) {
        top.linkTo(secondProgressTitle.bottom, margin = 8.dp)
        start.linkTo(secondProgressTitle.start)
        end.linkTo(parent.end)
        // fillToConstraints makes the width the span from the title's start to the parent's end,
        // so long text wraps inside that span.
        width = Dimension.fillToConstraints
    }
}
