/*
 * Emits the tablet layout for the trial explainer, a constraint layout whose modifier starts from
 * SizeKt.b and SizeKt.a. It obtains a Measurer, a ConstraintLayoutScope and a MutableState that
 * starts false, and creates each only when x() yields the `empty` sentinel. It passes these to
 * ConstraintLayoutKt.c for a measure policy and a helpers-changed callback.
 * TabletConstraintContent receives the scope, that callback and the dismiss callback, and calls
 * the callback when the scope's `b` changes while it builds. The Measurer is shared with
 * TabletSemantics.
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

internal class TabletArrangementContent(private val dismissCallback: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips emission, calling composer.F(), only when the masked flags equal 2 and
        // composer.i() is true; otherwise the full layout is built.
        if ((changed and 0xb) == 2 && composer.i()) {
            composer.F()
        } else {
            val modifier = SizeKt.b.A0(SizeKt.a)
            val empty = Composer.Companion.a
            composer.w(-270267587)
            composer.w(-3687241)
            var measurerSlot = composer.x()
            // Each of the three slots follows the same rule: build and pass to p() only on the
            // sentinel, otherwise cast the returned value. Reordering these reads changes which
            // value each cast receives.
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
                // Initial value false; this state reaches the layout only through
                // ConstraintLayoutKt.c.
                stateSlot = SnapshotStateKt.f(false)
                composer.p(stateSlot)
            }
            composer.K()
            // measurePolicy drives LayoutKt.a below. onHelpersChanged is what
            // TabletConstraintContent invokes after its children change the scope's `b`.
            @Suppress("UNCHECKED_CAST")
            val (measurePolicy, onHelpersChanged) = ConstraintLayoutKt.c(
                scope,
                stateSlot as MutableState<Boolean>,
                measurer,
                composer
            )
            // Semantics come first in the modifier passed here, so TabletSemantics sees the same
            // Measurer that ConstraintLayoutKt.c was given.
            LayoutKt.a(
                SemanticsModifierKt.a(
                    modifier,
                    false,
                    TabletSemantics(measurer)
                ),
                ComposableLambdaKt.b(
                    composer,
                    -819894182,
                    TabletConstraintContent(scope, onHelpersChanged, dismissCallback)
                ),
                measurePolicy,
                composer,
                48,
                0
            )
            // Matches the outer w(-270267587). The inner w(-3687241) calls were each matched by a
            // K() after their slot checks.
            composer.K()
        }
    }
}
