/*
 * Answers whether the item with a given key is among the visible items of a lazy list or staggered
 * grid; ItemImpression wraps it in derivedStateOf, so the result updates as scrolling changes the
 * visible items.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

/** Checks the list state's visible items when there is one, the grid state's otherwise. */
@OptIn(ExperimentalFoundationApi::class)
internal class IsItemWithKeyInView(
    private val lazyListState: LazyListState?,
    private val lazyGridState: LazyStaggeredGridState?,
    private val key: Any?
) : () -> Boolean {
    override fun invoke(): Boolean {
        val layoutInfo = lazyListState?.layoutInfo
        val visibleItemsInfo = layoutInfo?.visibleItemsInfo
        return if (lazyListState == null || layoutInfo == null || visibleItemsInfo == null) {
            // Precondition: when lazyListState is null, lazyGridState must be non-null, or !!
            // throws NullPointerException.
            lazyGridState!!.layoutInfo.visibleItemsInfo.any {
                it.key == key
            }
        } else {
            visibleItemsInfo.any {
                it.key == key
            }
        }
    }
}
