/*
 * Positions an element 56 dp below the first progress dot and flush with the parent's start, so it
 * begins a new row under the dot rather than beside it.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class FirstProgressDotTrailingConstraints(
    private val firstProgressDot: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(refs: ConstrainScope): Unit = with(refs) {
        top.linkTo(firstProgressDot.bottom, margin = 56.dp)
        start.linkTo(parent.start)
    }
}
