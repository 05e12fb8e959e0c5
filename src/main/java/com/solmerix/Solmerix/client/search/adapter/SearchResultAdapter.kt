/*
 * A RecyclerView adapter with two row kinds: a result row showing a class's image, title, teacher
 * and student count, and a static empty row. New rows arrive as a DataDiff whose precomputed
 * DiffUtil result is dispatched after the list is swapped. SearchResultsDiff is the callback that
 * compares rows by key and class.
 */
package com.solmerix.Solmerix.client.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.helper.DataDiff
import com.solmerix.Solmerix.client.search.SearchRowViewState

/** The classes a search found, or the single empty-state row when it found none. */
class SearchResultAdapter : RecyclerView.Adapter<SearchResultAdapter.RowViewHolder>() {
    val items = arrayListOf<SearchRowViewState>()

    /** Shows the new rows, animating from the rows shown before. */
    fun update(dataDiff: DataDiff<List<SearchRowViewState>>) {
        // The list is swapped before the diff is dispatched, so the change callbacks bind against
        // the new rows. The diff must have been computed from the rows shown before to
        // dataDiff.data, or the positions will not line up.
        items.clear()
        items.addAll(dataDiff.data)
        dataDiff.diff.dispatchUpdatesTo(this)
    }

    class SearchResultsDiff(
        private val old: List<SearchRowViewState>,
        private val new: List<SearchRowViewState>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = old.size

        override fun getNewListSize(): Int = new.size

        /**
         * Counting as the same item needs both the key and the row class to match, so an empty row
         * and a result with an equal key are never paired.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            old[oldItemPosition].diffKey == new[newItemPosition].diffKey &&
                old[oldItemPosition].javaClass == new[newItemPosition].javaClass

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            old[oldItemPosition] == new[newItemPosition]
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SearchRowViewState.ResultViewState -> VIEW_TYPE_RESULT
        SearchRowViewState.EmptyViewState -> VIEW_TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_RESULT -> ResultViewHolder(inflater.inflate(R.layout.view_search_result_row, parent, false))
            else -> RowViewHolder(inflater.inflate(R.layout.view_search_result_empty_row, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        // Empty rows have nothing to bind. Every result row reaches a ResultViewHolder because
        // getItemViewType and onCreateViewHolder pair them.
        val row = items[position] as? SearchRowViewState.ResultViewState ?: return
        (holder as ResultViewHolder).apply {
            title.text = row.title
            teacher.text = itemView.resources.getString(R.string.search_result_teacher, row.teacherFirstName, row.teacherLastName)
            students.text = itemView.resources.getString(R.string.search_result_students, row.studentCount)
            Glide.with(image).load(row.image).into(image)
            // Set on every bind, so a recycled holder calls the listener of the row it now shows.
            itemView.setOnClickListener { row.listener.invoke() }
        }
    }

    open class RowViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class ResultViewHolder(view: View) : RowViewHolder(view) {
        /**
         * The !! makes a layout without these ids fail when the holder is created, not at bind
         * time.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.view_search_result_row_image)!!
        val title: TextView = view.findViewById<TextView>(R.id.view_search_result_row_title)!!
        val teacher: TextView = view.findViewById<TextView>(R.id.view_search_result_row_teacher)!!
        val students: TextView = view.findViewById<TextView>(R.id.view_search_result_row_students)!!
    }

    companion object {
        private const val VIEW_TYPE_RESULT = 0
        private const val VIEW_TYPE_EMPTY = 1
    }
}
