/*
 * Passes the semantics receiver and a Measurer to ToolingUtilsKt.a. Its body matches
 * TabletSemantics and differs only in the parameter name.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ToolingUtilsKt

class TrialBreakdownSemantics(private val measurer: Measurer) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(props: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(
            props,
            measurer
        )
    }
}
