/*
 * Places an element level with the first progress dot and 24 dp past its end edge.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class FirstProgressDotConstraints(
    private val firstProgressDot: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(refs: ConstrainScope): Unit = with(refs) {
        top.linkTo(parent.top)
        // Targets the same top anchor as the parent.top link above, so the element lines up with
        // the dot's top instead.
        top.linkTo(firstProgressDot.top)
        start.linkTo(firstProgressDot.end, margin = 24.dp)
    }
}
