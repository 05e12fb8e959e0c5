/*
 * Shows one home row as a title, a subtitle and a card carousel, and for paginated rows loads more
 * cards as the user scrolls. init inflates the layout and binds its views. setData then passes the
 * row's items to the adapter. For a PaginatedHomeRow, setData also keeps the row and installs a
 * scroll listener that calls onScrollToPaginate. That callback drives the row's paginator and
 * invokes the end-of-row callback given to setTrackingEvent.
 */
package com.solmerix.Solmerix.client.main.tabs.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.recyclerview.CardCarouselRecycler
import com.solmerix.Solmerix.client.main.tabs.home.adapter.HomeRowAdapter
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRow
import com.solmerix.Solmerix.client.main.tabs.home.model.PaginatedHomeRow
import com.solmerix.Solmerix.client.main.tabs.home.networking.RowPaginatorAction
import com.solmerix.Solmerix.util.view.recycler_view.PaginationRecyclerViewOnScrollListener

import io.reactivex.internal.operators.single.SingleDoFinally

class DefaultRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : HomeRowView(context, attrs, defStyle) {
    val title: TextView
    val subtitle: TextView
    val container: LinearLayout
    val cardCarouselRecycler: CardCarouselRecycler
    /**
     * Set only through setTrackingEvent; the paginated branch checks isInitialized before calling
     * it.
     */
    private lateinit var trackEndOfRow: () -> Unit
    val adapter = HomeRowAdapter()

    private lateinit var paginatedHomeRow: PaginatedHomeRow

    private var paginationScrollListener: PaginationRecyclerViewOnScrollListener? = null

    init {
        View.inflate(context, R.layout.view_card_carousel_row, this)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        orientation = LinearLayout.VERTICAL

        // Each !! throws at construction if the inflated layout lacks that id, so a missing view
        // fails here rather than on first use.
        title = findViewById(R.id.card_carousel_row_title)!!
        subtitle = findViewById(R.id.card_carousel_row_header_subtitle)!!
        container = findViewById(R.id.card_carousel_row_container)!!
        cardCarouselRecycler = findViewById(R.id.card_carousel_row_recycler)!!
    }

    override fun setData(homeRow: HomeRow) {
        cardCarouselRecycler.adapter = adapter
        if (homeRow is PaginatedHomeRow) {
            this.paginatedHomeRow = homeRow
            // Removes the listener from an earlier setData call on this view, so repeated binding
            // keeps one listener instead of several that each start page fetches.
            paginationScrollListener?.let { cardCarouselRecycler.removeOnScrollListener(it) }
            paginationScrollListener = PaginationRecyclerViewOnScrollListener(4, ::onScrollToPaginate)
            cardCarouselRecycler.addOnScrollListener(paginationScrollListener!!)
        }

        adapter.rowId = homeRow.id
        adapter.setItems(homeRow.items)
    }

    // Loads the next page when possible and reports the end of the row once nothing is left to load.
    private fun onScrollToPaginate(remainingItems: Int) {
        if (::paginatedHomeRow.isInitialized) {
            val paginator = paginatedHomeRow.paginator ?: return
            if (paginator.hasMoreItems && !paginator.isLoading) {
                // Set before fetching, so scroll events that arrive while this page is loading
                // skip the branch instead of requesting the same page again.
                paginator.isLoading = true
                val single = paginator.fetchPage(paginator.request, paginator.page)
                SingleDoFinally(single, RowPaginatorAction(paginator, 0)).subscribe(paginator.observer)
            }
            // This runs after the fetch attempt. If a fetch just started, isLoading is now true
            // and the end is not reported in this call. With hasMoreItems false and isLoading
            // false at remainingItems 0, trackEndOfRow fires.
            if (remainingItems == 0) {
                val pagination = paginator
                if (!pagination.hasMoreItems && !pagination.isLoading) {
                    if (::trackEndOfRow.isInitialized) {
                        trackEndOfRow()
                    }
                }
            }
        } else if (remainingItems == 0) {
            trackEndOfRow()
        }
    }

    fun setTrackingEvent(trackEndOfRow: (() -> Unit)) {
        this.trackEndOfRow = trackEndOfRow
    }
}
