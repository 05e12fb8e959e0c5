/*
 * Holds one shared constraint block. It links three members of the ConstrainScope through `a` to
 * members of its `c`, then calls the scope with Dimension.Companion.a(). The tablet layout applies
 * it to the call-to-action button's reference.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val FillWidthConstraints: (ConstrainScope) -> Unit = object : (ConstrainScope) -> Unit {
    override fun invoke(constrainedLayoutReference: ConstrainScope) {
        val parent = constrainedLayoutReference.c
        constrainedLayoutReference.i.a(parent.e)
        constrainedLayoutReference.d.a(parent.b)
        constrainedLayoutReference.g.a(parent.d)
        constrainedLayoutReference.f(Dimension.Companion.a())
    }
}
