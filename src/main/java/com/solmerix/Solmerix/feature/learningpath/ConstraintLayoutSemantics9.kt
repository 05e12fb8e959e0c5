/*
 * Semantics callback handing the receiver together with the captured Measurer to ToolingUtilsKt.a
 * on every invocation.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ToolingUtilsKt

internal class ConstraintLayoutSemantics9(
    private val me: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    public override fun invoke(p1: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(p1, me)
    }
}
