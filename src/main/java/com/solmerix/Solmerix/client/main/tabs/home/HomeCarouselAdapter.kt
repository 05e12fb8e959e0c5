package com.solmerix.Solmerix.client.main.tabs.home

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselRow
import com.solmerix.Solmerix.client.common.recyclerview.rows.CardCarouselRowViewModel
import com.solmerix.Solmerix.client.main.tabs.home.rows.CardCarouselAdapter
import com.solmerix.Solmerix.client.main.tabs.home.rows.FeaturedCourseRowView
import com.solmerix.Solmerix.client.main.tabs.home.rows.InProgressClassCarouselRowViewModel

class HomeCarouselAdapter(
    val context: Context,
    private val classActionListener: CardCarouselAdapter.ClassActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var header : FeaturedCourseRowView.ViewModel? = null
    private val rows : MutableList<CardCarouselRowViewModel> = ArrayList()

    /**
     * filter builds a new list before rows.clear(), so passing rows itself, as onDataChanged does,
     * still re-adds its non-empty rows.
     */
    fun updateRows(rowList : List<CardCarouselRowViewModel>) {
        // Filter out rows that either have null or an empty list of cards. Otherwise keep
        // the rows in the same order they were given
        val filteredList = rowList.filter { it.carouselCardList.value?.isEmpty() == false }

        // Clear previous rows
        rows.forEach { it.onCleared() }
        rows.clear()

        // Set new rows
        rows.addAll(filteredList)
        // Rows are replaced wholesale, so the whole list is refreshed rather than diffed.
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter; the new header only shows after the next updateRows or other
     * notify call.
     */
    fun updateHeader(viewModel : FeaturedCourseRowView.ViewModel?) {
        header = viewModel
    }

    /*
        Refresh the ratings CTA state of in-progress class rows
     */
    fun onResume() {
        rows.forEach {
            when(it) {
                is InProgressClassCarouselRowViewModel -> it.updateRatingsCtaState()
            }
        }
    }

    /**
     * Only carousel rows hold a bound view model to release; the header view is left as is.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when(holder.itemViewType) {
            VIEW_TYPE_HEADER -> {
                return
            }
            else -> {
                val row = holder.itemView as CardCarouselRow
                row.unBindViewModel()
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> {
                // With no header set, the holder is left unbound.
                header?.let {
                    val row = holder.itemView as FeaturedCourseRowView
                    row.setViewModel(it)
                }
            }

            VIEW_TYPE_ROW -> {
                val row = holder.itemView as CardCarouselRow

                // Home carousel rows never show the filter spinner.
                row.filterSpinner.visibility = View.GONE

                // A present header takes position 0, so row indices shift by one. Example: with a
                // header, position 3 binds rows[2].
                val rowViewModel = rows[position - if (header == null) 0 else 1]

                // When we register here we don't unregister in onViewRecycled. The list of
                // objects in rows does get updated on new data so that should be the source of truth
                rowViewModel.onDataChanged = {
                    updateRows(rows)
                }
                row.bindViewModel(rowViewModel, classActionListener)
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra item for the header when it is set.
        return rows.size + if (header != null) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_HEADER) {
                FeaturedCourseHeaderViewHolder(FeaturedCourseRowView(context))
            } else {
                CardCarouselRowViewHolder(CardCarouselRow(context))
            }
    }

    override fun getItemViewType(position: Int): Int {
        // If there is a header and position is 0, view type is header
        return if (header?.let { position == 0 } == true) VIEW_TYPE_HEADER else VIEW_TYPE_ROW
    }

    class FeaturedCourseHeaderViewHolder(featuredCourseRowView: FeaturedCourseRowView) : RecyclerView.ViewHolder(featuredCourseRowView)
    class CardCarouselRowViewHolder(cardCarouselRow: CardCarouselRow) : RecyclerView.ViewHolder(cardCarouselRow)

    companion object {
        const val VIEW_TYPE_HEADER = 0 // Only featured class row
        const val VIEW_TYPE_ROW = 1 // All other rows
    }
}
