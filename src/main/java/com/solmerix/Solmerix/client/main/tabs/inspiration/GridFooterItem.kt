/*
 * Composes the last item of a staggered grid: a column whose content is Footer, given the grid's
 * scroll state and no list state, followed by a spacer sized with 124f. invoke either takes the
 * composer.F() branch or builds the node through a fixed run of composer calls. That run opens
 * with the two w calls and closes with K, q, K, K around the Footer and the spacer.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import android.support.v4.media.a_2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/**
 * The fields are captured once and passed unchanged to Footer every time the content runs.
 */
internal class GridFooterItem(
    private val impressionResetKey: Int,
    private val lazyGridState: LazyStaggeredGridState,
    private val reachedEndOfListCallback: () -> Unit
) : Function3<LazyStaggeredGridItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyStaggeredGridItemScope, composer: Composer, changed: Int) {
        // Mask 0x51 tests bits 0, 4 and 6. Building is skipped only when bit 4 alone is set and
        // composer.i() is true, so changed 16 may skip, but 17 or 80 always build.
        if ((changed and 0x51) == 16 && composer.i()) {
            composer.F()
        } else {
            val fillModifier: FillElement = SizeKt.a
            val verticalArrangement: Arrangement.Vertical = Arrangement.c
            // Column layout node holding the footer and the bottom spacer
            composer.w(-483455358)
            val measurePolicy: MeasurePolicy = ColumnKt.a(verticalArrangement, Alignment.Companion.l, composer)
            composer.w(-1323940314)
            val compositeKeyHash = composer.H()
            val localMap: PersistentCompositionLocalMap = composer.n()
            val nodeFactory = ComposeUiNode.Companion.b
            val content: ComposableLambdaImpl = LayoutKt.c(fillModifier)
            // If composer.j() returns null, ComposablesKt.a() runs and a NullPointerException ends
            // invoke before any node exists.
            if (composer.j() == null) {
                ComposablesKt.a()
                throw NullPointerException()
            }
            composer.C()
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
            Updater.b(composer, localMap, ComposeUiNode.Companion.f)
            val keyHashUpdate = ComposeUiNode.Companion.i
            // a_2.w runs on the f() path and also whenever x() no longer matches the hash read
            // from H().
            if (composer.f() || composer.x() != compositeKeyHash) {
                a_2.w(compositeKeyHash, composer, compositeKeyHash, keyHashUpdate)
            }
            androidx.compose.foundation.a_2.B(0, content, SkippableUpdater(composer), composer, 2058660585)
            // changed is the fixed value 560 and does not depend on this item's changed argument.
            Footer(
                impressionResetKey = impressionResetKey,
                lazyListState = null,
                lazyGridState = lazyGridState,
                reachedEndOfListCallback = reachedEndOfListCallback,
                composer = composer,
                changed = 560
            )
            SpacerKt.a(composer, SizeKt.c(Modifier.Companion.c, 124f))
            composer.K()
            composer.q()
            composer.K()
            composer.K()
        }
    }
}
