/*
 * Semantics callback handing the receiver together with the captured MotionMeasurer to
 * ToolingUtilsKt.a on every invocation.
 */
package com.solmerix.Solmerix.feature.learningpath

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.MotionMeasurer
import androidx.constraintlayout.compose.ToolingUtilsKt

internal class ConstraintLayoutSemantics5(
    private val me: MotionMeasurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    public override fun invoke(p1: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(p1, me)
    }
}
