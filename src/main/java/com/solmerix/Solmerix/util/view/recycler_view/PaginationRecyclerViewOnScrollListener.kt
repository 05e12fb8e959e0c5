/*
 * Requests more items once fewer than the threshold remain after the last fully visible one. Only
 * forward scrolling along the layout's own axis counts, and the callback fires again on each
 * further forward scroll while the count stays low.
 */
package com.solmerix.Solmerix.util.view.recycler_view

import androidx.core.util.Consumer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationRecyclerViewOnScrollListener(
    private val threshold: Int,
    private val loadMoreCallback: (remainingItemsCount: Int) -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * Lets Java callers pass an androidx Consumer instead of a Kotlin lambda.
     */
    constructor(threshold: Int, loadMore: Consumer<Int>) :
            this(threshold, { loadMore.accept(it) })

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Throws ClassCastException unless the RecyclerView uses a LinearLayoutManager or a
        // subclass.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager

        val hasScrolled =
            if (layoutManager.orientation == LinearLayoutManager.HORIZONTAL) dx > 0
            else dy > 0

        if (hasScrolled) {
            val lastVisibleItemIndex = layoutManager.findLastCompletelyVisibleItemPosition()

            val totalItemCount = layoutManager.itemCount
            // Example: 20 items with index 16 last fully visible gives 20 - 16 - 1 = 3, so a
            // threshold of 5 triggers loadMoreCallback(3).
            val remainingItemCount = totalItemCount - lastVisibleItemIndex - 1

            if (remainingItemCount < threshold) {
                loadMoreCallback.invoke(remainingItemCount)
            }
        }
    }
}
