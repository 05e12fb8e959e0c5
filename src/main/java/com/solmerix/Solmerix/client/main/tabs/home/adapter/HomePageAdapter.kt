/*
 * Shows home screen rows in a RecyclerView, using a ComposeView holder for the header and a
 * DefaultRowView carousel for every other row type. submitList pushes new items directly into
 * holders that are already visible before handing the list to ListAdapter's diff. onBindViewHolder
 * fills the carousel's items, colours, subtitle, item listeners and end-of-row tracking.
 * onViewRecycled saves each carousel's layout-manager state by layout position, and the next bind
 * at that position restores it. The direct push depends on recyclerView, which is set only in
 * onAttachedToRecyclerView.
 */
package com.solmerix.Solmerix.client.main.tabs.home.adapter

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.main.tabs.home.HomeFragment
import com.solmerix.Solmerix.client.main.tabs.home.HomeTracker
import com.solmerix.Solmerix.client.main.tabs.home.model.HeaderRow
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRow
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRowType
import com.solmerix.Solmerix.client.main.tabs.home.model.LearningPath
import com.solmerix.Solmerix.client.main.tabs.home.model.SubtitleRow
import com.solmerix.Solmerix.client.main.tabs.home.view.DefaultRowView
import com.solmerix.Solmerix.client.main.tabs.home.view.HomeRowView
import com.solmerix.Solmerix.client.main.tabs.home.viewHolder.HomeHeaderViewHolder
import com.solmerix.Solmerix.client.main.tabs.home.viewHolder.RowViewHolder
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.ViewEndOfRowEvent
import com.solmerix.Solmerix.util.classextensions.getColorFromAttr
import com.solmerix.Solmerix.util.processAnnotatedString

class HomePageAdapter(
    private val lessonMenuListener: HomeFragment,
    private val playableItemListener: HomeFragment,
    private val savableItemListener: HomeFragment,
    private val learningPathListener: (LearningPath?) -> Unit,
    private val learningPathSaveListener: (Boolean, LearningPath?) -> Unit
) : ListAdapter<HomeRow, RecyclerView.ViewHolder>(DiffCallback()) {

    private val tracker = HomeTracker()
    // Saved carousel scroll states, keyed by the row's layout position
    private val scrollStates = mutableMapOf<Int, Parcelable?>()
    /**
     * Starts true and turns false after the first RowViewHolder bind; onViewRecycled saves scroll
     * state only once it is false.
     */
    private var hasBoundRows = true

    /**
     * Stays null until the adapter is attached, and while null submitList skips the direct push
     * and only diffs.
     */
    var recyclerView: RecyclerView? = null
    /**
     * A row reaches a holder only if an equal row is in the old currentList; otherwise indexOf
     * gives -1, which matches no holder.
     */
    override fun submitList(list: MutableList<HomeRow>?) {
        // Push new items straight into rows that are already on screen
        list?.forEach { row ->
            recyclerView?.findViewHolderForPosition(currentList.indexOf(row))?.let {
                val itemView = it.itemView
                if(itemView is DefaultRowView) {
                    itemView.adapter.submitList(row.items.toList())
                }
                if(it is HomeHeaderViewHolder) it.bind((row as HeaderRow).state)
            }
        }
        // An empty list drops all saved states because their positions no longer point at rows. A
        // null list leaves them in place, since null?.size == 0 is false.
        if(list?.size == 0) scrollStates.clear()
        super.submitList(list)
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The id comes from the row's type, and onCreateViewHolder compares it against HEADER's id
        // to choose the holder class.
        return currentList[position].type.viewTypeId()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Assumes every holder made by onCreateViewHolder implements HomeViewHolder.
        val vh = holder as HomeViewHolder
        when (vh) {
            is HomeHeaderViewHolder -> {
                val row = currentList[position]
                if(row is HeaderRow) vh.bind(row.state)
            }
            is RowViewHolder -> {
                // The subtitle can appear only for a SubtitleRow at position 0; any other row
                // hides it.
                val isFirstSubtitle = position == 0 && currentList[position] is SubtitleRow

                val view = holder.itemView as DefaultRowView
                val row = currentList[position]
                if(holder.itemView is DefaultRowView){
                    (holder.itemView as DefaultRowView).adapter.submitList(row.items)
                    // Restore the carousel's scroll position, or start it from the beginning
                    val parcelable = scrollStates[holder.layoutPosition]
                    val layoutManager = (holder.itemView as DefaultRowView).cardCarouselRecycler.layoutManager
                    // With no saved state the carousel is reset to 0, so a reused view does not
                    // keep the offset of the row it last showed.
                    if(parcelable != null && layoutManager != null ) {
                        layoutManager.onRestoreInstanceState(parcelable)
                    }else {
                        layoutManager?.scrollToPosition(0)
                    }
                }
                (holder.itemView as HomeRowView).setData(row)
                val title = vh.title
                val container = vh.container
                val subtitle = vh.subtitle
                val rowView = vh.rowView
                // WELCOME rows swap the palette to a primary-dark background with a white title.
                // Other rows use the background colour with a primary-dark title.
                val backgroundColor = when (row.type) {
                    HomeRowType.WELCOME -> getColorFromAttr(rowView.context, R.attr.themeColorPrimaryDark)
                    else -> getColorFromAttr(rowView.context, R.attr.backgroundColor)
                }
                container.setBackgroundColor(backgroundColor)
                val titleColor = if(row.type == HomeRowType.WELCOME) ContextCompat.getColor(rowView.context, R.color.white) else getColorFromAttr(rowView.context, R.attr.themeColorPrimaryDark)
                title.text = row.title
                title.setTextColor(titleColor)
                if (isFirstSubtitle && row is SubtitleRow) {
                    // Only WELCOME gets text, the welcome message with the user's first name
                    // filled in. Any other type yields null, so the subtitle is hidden.
                    var subtextString = when(row.type) {
                        HomeRowType.WELCOME -> rowView.context.getText(R.string.home_welcome_message).processAnnotatedString(
                            container.context,
                            row.usersFirstName
                        )
                        else -> null
                    }
                    if(subtextString  != null){
                        subtitle.setTextColor(titleColor)
                        subtitle.text = subtextString
                        subtitle.visibility = View.VISIBLE
                    }else{
                        subtitle.visibility = View.GONE
                    }
                }  else {
                    subtitle.visibility = View.GONE
                }
                // The inner adapter belongs to a reused view, so the listeners are assigned again
                // on each bind.
                view.adapter.lessonMenuListener = lessonMenuListener
                view.adapter.playableItemListener = playableItemListener
                view.adapter.savableItemListener = savableItemListener
                view.adapter.learningPathListener = learningPathListener
                view.adapter.learningPathSaveListener = learningPathSaveListener
                // The lambda captures this bind's row, so the event reports the row's tracking
                // name and item count, for example items_in_row = 8 for an eight-item row.
                view.setTrackingEvent {
                    MixpanelTracker.track(
                        ViewEndOfRowEvent(
                            "View End of Row",
                            hashMapOf("home_row" to row.type.trackingName(), "items_in_row" to row.items.size)
                        )
                    )
                }
                hasBoundRows = false
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header type gets a ComposeView holder, and any other type falls through to a
        // carousel holder.
        if(viewType == HomeRowType.HEADER.viewTypeId()) {
            return HomeHeaderViewHolder(ComposeView(parent.context))
        }
        return RowViewHolder(DefaultRowView(parent.context))
    }

    class DiffCallback : DiffUtil.ItemCallback<HomeRow>() {
        /**
         * Identity is decided by the row's own isSameItem rule.
         */
        override fun areItemsTheSame(oldItem: HomeRow, newItem: HomeRow): Boolean {
            return  oldItem.isSameItem(newItem)
        }

        /**
         * Contents count as unchanged whenever ids match, so new items under the same id trigger
         * no rebind from the diff. Visible carousels get those items only through the push in
         * submitList.
         */
        override fun areContentsTheSame(oldItem: HomeRow, newItem: HomeRow): Boolean {
            return oldItem.id == newItem.id
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val vh = holder as HomeViewHolder
        super.onViewRecycled(vh)
        // Remember the carousel's scroll position so it can be restored on rebind
        if(vh.itemView is DefaultRowView && !hasBoundRows) {
            // Keyed by layoutPosition, the same key onBindViewHolder reads, so state returns to
            // whatever row next binds at that position.
            val position = vh.layoutPosition
            val view = vh.itemView as DefaultRowView
            val savedState =
                view.cardCarouselRecycler.layoutManager?.onSaveInstanceState()
            scrollStates[position] = savedState

        }
    }
}
