/*
 * Supplies a constraint block for one layout reference. It calls `a` on three members of the given
 * ConstrainScope with members of the scope's `c`, and on a fourth with the continue button
 * reference's `c`, which ties the element to that button.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ContinueButtonConstraints(private val continueButton: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainedLayoutReference: ConstrainScope) {
        val parent = constrainedLayoutReference.c
        constrainedLayoutReference.f.a(parent.c)
        constrainedLayoutReference.d.a(parent.b)
        constrainedLayoutReference.g.a(parent.d)
        constrainedLayoutReference.i.a(continueButton.c)
    }
}
