/*
 * Aligns an element's top with the second progress dot and places it 24 dp after the dot's end,
 * like the first dot's rules but without a parent.top link.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.compose.ui.unit.dp

internal class SecondProgressDotConstraints(
    private val secondProgressDot: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(refs: ConstrainScope): Unit = with(refs) {
        top.linkTo(secondProgressDot.top)
        start.linkTo(secondProgressDot.end, margin = 24.dp)
    }
}
