/*
 * Rebuilds the Footer composable from a stored reset key, an optional list or grid scroll state
 * and an end-of-list callback. Either state may be null: GridFooterItem, for instance, calls
 * Footer with no list state and a grid state.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class FooterContent(
    private val impressionResetKey: Int,
    private val lazyListState: LazyListState?,
    private val lazyGridState: LazyStaggeredGridState?,
    private val reachedEndOfListCallback: () -> Unit,
    private val changed: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, flags: Int) {
        // changed gains bit 0 before it is forwarded, so 0 becomes 1.
        Footer(
            impressionResetKey = impressionResetKey,
            lazyListState = lazyListState,
            lazyGridState = lazyGridState,
            reachedEndOfListCallback = reachedEndOfListCallback,
            composer = composer,
            changed = RecomposeScopeImplKt.a(changed or 0x1)
        )
    }
}
