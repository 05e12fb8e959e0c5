/*
 * Pins an element to the parent's top-start corner; one shared object instance serves every
 * caller.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope

internal object ProgressBarStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(refs: ConstrainScope): Unit = with(refs) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
    }
}
