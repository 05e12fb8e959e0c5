/*
 * Emits a constraint-based layout for phones, starting from the modifier built from SizeKt.b and
 * SizeKt.a. On each pass it gets a Measurer, a ConstraintLayoutScope and a boolean MutableState,
 * and creates each one only when the composer returns the sentinel held in `empty`. It hands all
 * three to ConstraintLayoutKt.c, which returns a measure policy and a helpers-changed callback.
 * The policy goes to LayoutKt.a, and the callback and dismiss callback go into
 * PhoneConstraintContent as the children. The same Measurer also feeds PhoneSemantics through a
 * semantics modifier.
 */
package com.solmerix.Solmerix.client.purchase

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.constraintlayout.compose.ConstraintLayoutKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer

internal class PhoneArrangementContent(private val dismissCallback: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Only when the masked flags equal 2 and composer.i() is true does this call composer.F()
        // and build nothing; every other case runs the whole layout below.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.F()
        } else {
            val modifier = SizeKt.b.A0(SizeKt.a)
            val empty = Composer.Companion.a
            composer.w(-270267587)
            composer.w(-3687241)
            var measurerSlot = composer.x()
            // A new object is made only when x() returns the very instance held in `empty`. Any
            // other value is cast and used as is, so later passes work with whatever x() returned
            // instead of fresh objects.
            if (measurerSlot === empty) {
                measurerSlot = Measurer()
                composer.p(measurerSlot)
            }
            composer.K()
            val measurer = measurerSlot as Measurer
            composer.w(-3687241)
            var scopeSlot = composer.x()
            if (scopeSlot === empty) {
                scopeSlot = ConstraintLayoutScope()
                composer.p(scopeSlot)
            }
            composer.K()
            val scope = scopeSlot as ConstraintLayoutScope
            composer.w(-3687241)
            var stateSlot = composer.x()
            if (stateSlot === empty) {
                // The state starts as false and is only read here through the cast passed to
                // ConstraintLayoutKt.c.
                stateSlot = SnapshotStateKt.f(false)
                composer.p(stateSlot)
            }
            composer.K()
            // The pair comes back in this order: the measure policy used by LayoutKt.a, then the
            // callback handed on to PhoneConstraintContent.
            @Suppress("UNCHECKED_CAST")
            val (measurePolicy, onHelpersChanged) = ConstraintLayoutKt.c(
                scope,
                stateSlot as MutableState<Boolean>,
                measurer,
                composer
            )
            LayoutKt.a(
                SemanticsModifierKt.a(
                    modifier,
                    false,
                    PhoneSemantics(measurer)
                ),
                ComposableLambdaKt.b(
                    composer,
                    -819894182,
                    PhoneConstraintContent(scope, onHelpersChanged, dismissCallback)
                ),
                measurePolicy,
                composer,
                48,
                0
            )
            // The w and K calls are paired. Each w(-3687241) already got its K() right after its
            // slot check, so this last K() matches the outer w(-270267587).
            composer.K()
        }
    }
}
