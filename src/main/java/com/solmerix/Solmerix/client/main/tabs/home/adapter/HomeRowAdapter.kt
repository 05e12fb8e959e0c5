/*
 * Shows the cards of one home row, mapping each HomeRowItem subtype to a view type, a layout and a
 * holder. setItems hands a new list to ListAdapter, which diffs it against the current one using
 * DiffCallback. Binding fills a card from its item and wires its taps. A tap on the whole card
 * goes to a RowItemClickListener. The save, menu and rating buttons call the HomeFragment
 * listeners, the learning-path save callback or the item's own listener.
 */
package com.solmerix.Solmerix.client.main.tabs.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.recyclerview.cards.ClassCardBadgeOverlay
import com.solmerix.Solmerix.client.main.tabs.home.HomeFragment
import com.solmerix.Solmerix.client.main.tabs.home.HomeTracker
import com.solmerix.Solmerix.client.main.tabs.home.model.BadgeType
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericClass
import com.solmerix.Solmerix.client.main.tabs.home.model.GenericLesson
import com.solmerix.Solmerix.client.main.tabs.home.model.HomeRowItem
import com.solmerix.Solmerix.client.main.tabs.home.model.LearningPath
import com.solmerix.Solmerix.client.main.tabs.home.model.RatingItem
import com.solmerix.Solmerix.client.main.tabs.home.viewHolder.LessonCardViewHolder
import com.solmerix.Solmerix.client.main.tabs.home.viewHolder.SaveUnsaveClickListener
import com.solmerix.Solmerix.util.navigation.GooglePlayListingIntent

/**
 * The cards of one home row ([rowId]): classes, lessons in progress, learning paths and the rating
 * card. A card tap goes through [RowItemClickListener] (its view type is the listener's kind).
 */
class HomeRowAdapter : ListAdapter<HomeRowItem, RecyclerView.ViewHolder>(DiffCallback()) {

    val tracker = HomeTracker()
    var rowId: String = ""
    /**
     * These three are read only inside click lambdas, so binding works without them, but a tap
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var lessonMenuListener: HomeFragment
    lateinit var playableItemListener: HomeFragment
    lateinit var savableItemListener: HomeFragment
    /**
     * The defaults do nothing, so if the owner never sets these, the events are dropped.
     */
    var learningPathListener: (LearningPath?) -> Unit = { }
    var learningPathSaveListener: (Boolean, LearningPath?) -> Unit = { _, _ -> }

    /**
     * toList copies the list. ListAdapter ignores a submit of the same list instance it already
     * holds, so the copy makes every call diff, even when the caller reuses one list.
     */
    fun setItems(items: List<HomeRowItem>) = submitList(items.toList())

    /**
     * Any item that is not a class, lesson or rating card gets the learning-path type and its
     * layout.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is GenericClass -> CLASS
        is GenericLesson -> LESSON
        is RatingItem -> RATING
        else -> LEARNING_PATH
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CLASS -> CardViewHolder(inflater.inflate(R.layout.view_card_home_class, parent, false))
            LESSON -> LessonCardViewHolder(inflater.inflate(R.layout.view_card_home_lesson, parent, false))
            RATING -> CardViewHolder(inflater.inflate(R.layout.view_card_home_rating, parent, false))
            else -> CardViewHolder(inflater.inflate(R.layout.view_card_home_learning_path, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The listener is set on every bind, so a recycled holder drops the previous item's
        // listener. The new one keeps this bind's position and view type.
        holder.itemView.setOnClickListener(RowItemClickListener(this, item, position, getItemViewType(position)))
        when (item) {
            is GenericClass -> (holder as CardViewHolder).apply {
                image(item.previewImage)
                title.text = item.classTitle
                subtitle.text = item.teacherName
                badge.setCurrentBadge(item.badge.overlay())
                save.setImageResource(if (item.isSaved) R.drawable.ic_saved else R.drawable.ic_save)
                save.setOnClickListener { savableItemListener.onSaveClick(item) }
            }
            is GenericLesson -> (holder as LessonCardViewHolder).apply {
                Glide.with(previewImage).load(item.previewImage).into(previewImage)
                classTitle.text = item.classTitle
                lessonTitle.text = item.lessonTitle
                // Seconds are divided by 60 for the minutes argument, so 600 gives 10.
                remainingTime.text = remainingTime.context.getString(R.string.class_card_x_min_left, item.durationSeconds / 60)
                progressBar.progress = item.progressPercentage
                badgeOverlay.setCurrentBadge(item.badge.overlay())
                optionsButton.setOnClickListener { lessonMenuListener.onLessonMenuClick(item) }
            }
            is RatingItem -> (holder as CardViewHolder).apply {
                title.text = title.context.getString(R.string.home_rating_card_title)
                // "Not now" offers the card again after 30 days; "Rate" opens the store listing and ends it.
                val preferences = Solmerix.getAppSettings().preferences
                // Records the current time as the seen date, then calls the item's dismiss
                // callback if there is one.
                save.setOnClickListener { preferences.setRaterSeenDate(System.currentTimeMillis()); item.listener?.onDismiss?.invoke() }
                subtitle.setOnClickListener {
                    // The seen flag is stored first, then the item's callback runs if present,
                    // then the store listing opens.
                    preferences.setRaterSeen(true)
                    item.listener?.onRateClick?.invoke()
                    GooglePlayListingIntent(it.context).launch()
                }
            }
            is LearningPath -> (holder as CardViewHolder).apply {
                image(item.previewImage)
                title.text = item.title
                // numClasses both picks the plural form and fills in the number.
                subtitle.text = subtitle.resources.getQuantityString(R.plurals.home_learning_path_classes, item.numClasses, item.numClasses)
                save.setImageResource(if (item.isSaved) R.drawable.ic_saved else R.drawable.ic_save)
                // The holder's callback gives (path, saved), and the lambda swaps them into
                // learningPathSaveListener's (saved, path) order. The last argument is 1 for a
                // saved path and 0 otherwise.
                save.setOnClickListener(
                    SaveUnsaveClickListener({ path, saved -> learningPathSaveListener(saved, path) }, item, if (item.isSaved) 1 else 0)
                )
            }
        }
    }

    /**
     * Null and NO_BADGE both map to no badge.
     */
    private fun BadgeType?.overlay(): ClassCardBadgeOverlay.Badge = when (this) {
        BadgeType.ORIGINAL -> ClassCardBadgeOverlay.Badge.SOLMERIX_ORIGINAL
        BadgeType.STAFF_PICK -> ClassCardBadgeOverlay.Badge.STAFF_PICK
        else -> ClassCardBadgeOverlay.Badge.NONE
    }

    /** A card of the class, learning path or rating layout (they share their view ids). */
    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Only preview may be missing from a layout, in which case image() does nothing. The other
         * four ids must exist in every card layout, or the !! throws when the holder is created.
         */
        val preview: ImageView? = view.findViewById(R.id.home_card_image)
        val title: TextView = view.findViewById(R.id.home_card_title)!!
        val subtitle: TextView = view.findViewById(R.id.home_card_subtitle)!!
        val save: ImageView = view.findViewById(R.id.home_card_save_button)!!
        val badge: ClassCardBadgeOverlay = view.findViewById(R.id.home_card_badge_overlay)!!

        fun image(uri: android.net.Uri?) {
            preview?.let { Glide.with(it).load(uri).into(it) }
        }
    }

    /**
     * DiffUtil pairs old and new items with areItemsTheSame, then asks areContentsTheSame for each
     * pair to decide on a rebind. Here both answers come from isSameItem.
     */
    class DiffCallback : DiffUtil.ItemCallback<HomeRowItem>() {
        override fun areItemsTheSame(oldItem: HomeRowItem, newItem: HomeRowItem): Boolean = oldItem.isSameItem(newItem)

        override fun areContentsTheSame(oldItem: HomeRowItem, newItem: HomeRowItem): Boolean = oldItem.isSameItem(newItem)
    }

    /**
     * getItemViewType and onCreateViewHolder must agree on these values.
     */
    companion object {
        const val CLASS = 0
        const val LESSON = 1
        const val RATING = 2
        const val LEARNING_PATH = 3
    }
}
