/*
 * Composes one staggered-grid cell for each index: it reads items[index] and stacks AuthorRow,
 * projectRow and ClassRow in a column, passing 8f, 16f and 48f to the spacer calls after each row.
 * invoke first fills in the changed flags for scope and index and may take the composer.F() branch
 * instead of building. Otherwise it runs GridFooterItem's opening and closing composer sequence,
 * with one extra w call at the start and one extra K call at the end. All three rows share half of
 * the inspiration_horizontal_padding resource, and index is passed on as the row position.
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
import androidx.compose.ui.res.PrimitiveResources_androidKt
import com.solmerix.Solmerix.R

class GridItemsIndexedContent(
    private val items: List<ProjectViewData>,
    private val impressionResetKey: Int,
    private val lazyGridState: LazyStaggeredGridState
) : Function4<LazyStaggeredGridItemScope?, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyStaggeredGridItemScope?,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var changedNew: Int
        // Bits 1-3 are set only when changed has none there: 4 if composer.L(scope) is true,
        // otherwise 2.
        if ((changed and 0xe) == 0) {
            changedNew = (if (composer.L(scope)) 4 else 2) or changed
        } else {
            changedNew = changed
        }
        // Bits 4-6 are filled the same way with 32 or 16 from composer.d(index), so changed 0 with
        // both checks false gives 18.
        if ((changed and 0x70) == 0) {
            changedNew = changedNew or if (composer.d(index)) 32 else 16
        }
        // The F() branch needs the 0x2db mask to give 146 (bits 1, 4 and 7). Changed 128 with both
        // checks false makes 146, while L(scope) true makes 148, which masks to 144, so the cell
        // is built.
        if ((changedNew and 0x2db) == 146 && composer.i()) {
            composer.F()
        } else {
            // An index outside items throws here, before anything is composed.
            val projectViewData = items[index]
            // 0x7e keeps bits 1-6, which hold the scope and index flags, so 146 becomes 18.
            val changedFinal = changedNew and 0x7e
            composer.w(-791673752)
            val fillModifier: FillElement = SizeKt.a
            val verticalArrangement: Arrangement.Vertical = Arrangement.c
            // Column layout node holding the author, project and class rows
            composer.w(-483455358)
            val measurePolicy: MeasurePolicy = ColumnKt.a(verticalArrangement, Alignment.Companion.l, composer)
            composer.w(-1323940314)
            val compositeKeyHash = composer.H()
            val localMap: PersistentCompositionLocalMap = composer.n()
            val nodeFactory = ComposeUiNode.Companion.b
            val content: ComposableLambdaImpl = LayoutKt.c(fillModifier)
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
            if (composer.f() || composer.x() != compositeKeyHash) {
                a_2.w(compositeKeyHash, composer, compositeKeyHash, keyHashUpdate)
            }
            androidx.compose.foundation.a_2.B(0, content, SkippableUpdater(composer), composer, 2058660585)

            // If the call returns 32, horizPadding is 16.
            val horizPadding = PrimitiveResources_androidKt.a(
                R.dimen.inspiration_horizontal_padding,
                composer
            ) / 2

            AuthorRow(
                horizPadding = horizPadding,
                projectViewData = projectViewData,
                composer = composer,
                changed = 0x0
            )

            val modifier = Modifier.Companion.c
            SpacerKt.a(composer, SizeKt.c(modifier, 8f))

            // Shifting by 6 and masking with 0x1c00 keeps only the index flags, now at bits 10-12,
            // and the constant 0x46000 is added, so 18 gives 0x46400.
            projectRow(
                horizPadding = horizPadding,
                projectViewData = projectViewData,
                impressionResetKey = impressionResetKey,
                index = index,
                modifier = null,
                lazyGridState = lazyGridState,
                composer = composer,
                changed = ((changedFinal shl 6) and 0x1c00) or 0x46000,
                0x0
            )

            SpacerKt.a(composer, SizeKt.c(modifier, 16f))

            // Shifting by 3 and masking with 0x380 moves the index flags to bits 7-9 and drops the
            // scope flags, so 18 gives 128.
            ClassRow(
                horizPadding = horizPadding,
                projectViewData = projectViewData,
                rowIndex = index,
                composer = composer,
                changed = (changedFinal shl 3) and 0x380
            )

            SpacerKt.a(composer, SizeKt.c(modifier, 48f))
            composer.K()
            composer.q()
            composer.K()
            composer.K()
            composer.K()
        }
    }
}
