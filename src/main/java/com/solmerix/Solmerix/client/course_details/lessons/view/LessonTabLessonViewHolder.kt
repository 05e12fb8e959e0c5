/*
 * Holds the views of one lesson row and the data a row is drawn from. ViewData carries the texts,
 * the play and download states and a click action, and its second constructor builds one from a
 * lesson's VideoMetadata.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.skillshareapi.api.models.VideoMetadata

/** One lesson row of the lessons tab; LessonsRecyclerViewAdapter binds it. */
class LessonTabLessonViewHolder(val rowView: View) : RecyclerView.ViewHolder(rowView) {

    /**
     * Each view is looked up once per holder; the !! makes construction throw if the row layout
     * lacks one of these ids.
     */
    val titleView: TextView = rowView.findViewById(R.id.lessons_list_row_title_text)!!
    val subtitleView: TextView = rowView.findViewById(R.id.lessons_list_row_subtitle_text)!!
    val durationView: TextView = rowView.findViewById(R.id.lessons_list_row_duration_text)!!
    val playStateIcon: ImageView = rowView.findViewById(R.id.lessons_list_row_play_state_icon)!!
    val downloadIcon: ImageView = rowView.findViewById(R.id.lessons_list_row_download_icon)!!

    enum class PlayState { NOT_PLAYING, PLAYING, PAUSED_OR_PENDING, COMPLETED, LOCKED }

    enum class DownloadState { NOT_DOWNLOADED, QUEUED, DOWNLOADING, DOWNLOADED, FAILED, DOWNLOAD_DISABLED }

    /**
     * From a lesson, a null title or duration becomes an empty string, the play state is COMPLETED
     * or NOT_PLAYING, the download state is always NOT_DOWNLOADED and the click does nothing;
     * index 2 gives subtitle number 3.
     */
    data class ViewData(
        val title: String,
        val subtitle: String,
        val duration: String,
        val playState: PlayState,
        val downloadState: DownloadState,
        val onClick: () -> Unit = {}
    ) {
        /** A lesson as the class lists it; "Lesson 1" is the first one. */
        constructor(video: VideoMetadata, resources: Resources) : this(
            title = video.title ?: "",
            subtitle = resources.getString(R.string.lessons_tab_lesson_number, video.index + 1),
            duration = video.videoDuration ?: "",
            playState = if (video.isCompleted) PlayState.COMPLETED else PlayState.NOT_PLAYING,
            downloadState = DownloadState.NOT_DOWNLOADED
        )
    }

    companion object {
        @JvmStatic
        fun setIcon(view: ImageView, @DrawableRes icon: Int) {
            view.setImageResource(icon)
        }
    }
}
