/*
 * Constraint block for the tablet dismiss icon. It links two members of the ConstrainScope through
 * `a` to members of its `c`, and ties nothing to other references.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope

internal val TopStartConstraints: (ConstrainScope) -> Unit = object : (ConstrainScope) -> Unit {
    override fun invoke(constrainedLayoutReference: ConstrainScope) {
        val parent = constrainedLayoutReference.c
        constrainedLayoutReference.f.a(parent.c)
        constrainedLayoutReference.g.a(parent.d)
    }
}
