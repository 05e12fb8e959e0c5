/*
 * Pins a composable to the parent's top-end corner. The companion keeps one shared instance
 * because the class holds no state.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope

class ParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
        }
    }

    companion object {
        val instance = ParentConstraint()
    }
}
