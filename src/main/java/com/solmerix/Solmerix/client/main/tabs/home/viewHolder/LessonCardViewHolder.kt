/*
 * Holds the views of a lesson card for a RecyclerView. Each view is looked up once, when the
 * holder is created, so binding code can set the preview, titles, remaining time, progress, badge
 * overlay and options button directly.
 */
package com.solmerix.Solmerix.client.main.tabs.home.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.recyclerview.cards.ClassCardBadgeOverlay

class LessonCardViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    /**
     * Each !! throws during construction if the inflated layout lacks that id.
     */
    val previewImage: ImageView = rootView.findViewById(R.id.generic_lesson_preview_image)!!
    val classTitle: TextView = rootView.findViewById(R.id.generic_lesson_class_title)!!
    val lessonTitle: TextView = rootView.findViewById(R.id.generic_lesson_title)!!
    val remainingTime: TextView = rootView.findViewById(R.id.generic_lesson_remaining_time)!!
    val progressBar: ProgressBar = rootView.findViewById(R.id.generic_lesson_progress_bar)!!
    val badgeOverlay: ClassCardBadgeOverlay = rootView.findViewById(R.id.generic_lesson_badge_overlay)!!
    val optionsButton: ImageView = rootView.findViewById(R.id.generic_lesson_options_button)!!
}
