/*
 * Semantics block for the tablet layout. It passes the receiver and the layout's Measurer to
 * ToolingUtilsKt.a, and TabletArrangementContent builds it with the same Measurer it gives to
 * ConstraintLayoutKt.c.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ToolingUtilsKt

class TabletSemantics(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(
            semanticsPropertyReceiver,
            measurer
        )
    }
}
