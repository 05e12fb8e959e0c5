/*
 * Feeds a RecyclerView for a course's lessons tab: a header at position 0, one row per lesson,
 * then an optional badge-progress row and an optional related-courses row. Callers set lessons,
 * which is required, and the nullable headerData, badgeProgress and relatedCourses fields.
 * getItemCount and getItemViewType derive the layout from those fields, so the two must stay in
 * step. onBindViewHolder works out the type again, casts the holder to match and turns each
 * lesson's play and download state into text, icons, visibility, tint and animation. The nested
 * Decorator sets bottom spacing by adapter position.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.component.course.row.related.RelatedCoursesRowView
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonTabLessonViewHolder.DownloadState
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonTabLessonViewHolder.PlayState
import com.solmerix.Solmerix.util.Utils

class LessonsRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must be
   * set before the RecyclerView asks for counts or types.
   */
  lateinit var lessons: List<LessonTabLessonViewHolder.ViewData>
  /**
   * The header row is counted even while this is null; binding then leaves the header view as it
   * was.
   */
  var headerData: LessonsTabHeaderViewHolder.ViewData? = null
  var badgeProgress: BadgeProgressViewState? = null
  var relatedCourses: List<Any>? = null

  /**
   * One row for the header, one each for badge progress and related courses, counted only while
   * their data is non-null, plus one per lesson. lessons must be assigned before the first count. Example:
   * header, 5 lessons, badge and related courses give 8 rows.
   */
  override fun getItemCount() =
      lessons.size +
          1 +
          (badgeProgress?.let { 1 } ?: 0) +
          (relatedCourses?.let { 1 } ?: 0)

  /**
   * Positions go in order: header, lessons, badge, then related courses, with the last branch
   * catching whatever is left. Example: with 3 lessons and no badge, position 4 becomes related
   * courses.
   */
  override fun getItemViewType(position: Int) = when {
    position == 0 -> TYPE_HEADER
    position in 1..lessons.size -> TYPE_LESSON
    position == lessons.size + 1 && badgeProgress != null -> TYPE_BADGE_PROGRESS
    else -> TYPE_RELATED_COURSES
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      TYPE_HEADER -> LessonsTabHeaderViewHolder(
          layoutInflater.inflate(R.layout.lessons_list_header, parent, false)
      )
      TYPE_LESSON -> LessonTabLessonViewHolder(
          layoutInflater.inflate(R.layout.lessons_list_row, parent, false)
      )
      TYPE_BADGE_PROGRESS -> BadgeProgressViewHolder(ComposeView(parent.context))
      else -> LessonTabRelatedCoursesViewHolder(RelatedCoursesRowView(parent.context, null, 0))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      TYPE_HEADER -> headerData?.let { headerData -> (holder as LessonsTabHeaderViewHolder).bind(headerData) } ?: Unit
      // Subtracting 1 skips the header. getOrNull leaves the row unbound instead of throwing when
      // the index is out of range.
      TYPE_LESSON -> lessons.getOrNull(position - 1)?.apply {
        holder as LessonTabLessonViewHolder
        with(holder) {

          titleView.text = title
          subtitleView.text = subtitle
          subtitleView.visibility = View.VISIBLE

          durationView.text = duration
          // Each state shows exactly one of the duration text and the state icon. NOT_PLAYING and
          // PLAYING show the duration; the other states show an icon.
          when (playState) {
            PlayState.NOT_PLAYING -> {
              durationView.visibility = View.VISIBLE
              playStateIcon.visibility = View.INVISIBLE
            }
            PlayState.PAUSED_OR_PENDING -> {
              durationView.visibility = View.INVISIBLE
              playStateIcon.visibility = View.VISIBLE
              LessonTabLessonViewHolder.setIcon(playStateIcon, R.drawable.ic_play_circle)
            }
            PlayState.PLAYING -> {
              durationView.visibility = View.VISIBLE
              playStateIcon.visibility = View.INVISIBLE
            }
            PlayState.COMPLETED -> {
              durationView.visibility = View.INVISIBLE
              playStateIcon.visibility = View.VISIBLE
              LessonTabLessonViewHolder.setIcon(playStateIcon, R.drawable.ic_checkmark)
            }
            PlayState.LOCKED -> {
              durationView.visibility = View.INVISIBLE
              playStateIcon.visibility = View.VISIBLE
              LessonTabLessonViewHolder.setIcon(playStateIcon, R.drawable.ic_locked)
            }
          }

          // Made visible again first, because a recycled holder may still be INVISIBLE from a
          // DOWNLOAD_DISABLED row.
          downloadIcon.visibility = View.VISIBLE

          // Stops any looping animation left on a recycled holder from a lesson that was
          // downloading.
          if (downloadState != DownloadState.DOWNLOADING) {
            downloadIcon.animation?.cancel()
          }
          // Tint is cleared so that only the DOWNLOADING icon gets the tint list.
          downloadIcon.imageTintList = null
          when (downloadState) {
            DownloadState.FAILED -> LessonTabLessonViewHolder.setIcon(downloadIcon, R.drawable.ic_error)
            DownloadState.NOT_DOWNLOADED -> LessonTabLessonViewHolder.setIcon(downloadIcon, R.drawable.ic_download_stroke)
            DownloadState.DOWNLOADED -> LessonTabLessonViewHolder.setIcon(downloadIcon, R.drawable.ic_downloaded)
            DownloadState.DOWNLOAD_DISABLED -> downloadIcon.visibility = View.INVISIBLE
            DownloadState.DOWNLOADING -> {
              LessonTabLessonViewHolder.setIcon(downloadIcon, R.drawable.ic_download_icon)
              downloadIcon.imageTintList = ContextCompat.getColorStateList(
                rowView.context,
                R.color.lessons_list_row_download_icon_color
              )
              // A linear interpolator keeps the loop turning at a constant speed.
              val animation = AnimationUtils.loadAnimation(rowView.context, R.anim.infinity_loop).apply {
                interpolator = LinearInterpolator()
              }
              downloadIcon.animation = animation
            }
            else -> {}
          }

          // Replaced on every bind so a recycled row calls the current lesson's onClick.
          rowView.setOnClickListener { onClick.invoke() }

          // Only NOT_PLAYING and PAUSED_OR_PENDING rows are marked selected.
          rowView.isSelected = when (playState) {
            PlayState.NOT_PLAYING, PlayState.PAUSED_OR_PENDING -> true
            else -> false
          }
        }

      } ?: Unit
      // The casts depend on onCreateViewHolder having built a holder for the same view type.
      TYPE_BADGE_PROGRESS -> badgeProgress?.let { badgeProgress ->
        with(holder as BadgeProgressViewHolder) {
          bind(badgeProgress)
        }
      } ?: Unit
      TYPE_RELATED_COURSES -> relatedCourses?.let { relatedCourses ->
        with(holder as LessonTabRelatedCoursesViewHolder) {
          relatedCoursesView.setItems(relatedCourses)
        }
      } ?: Unit
    }
  }

  /**
   * A lone header row, with no lessons and no extras, matches the first branch, so it gets the
   * content margin rather than 240dp. NO_POSITION (-1) falls through to the list margin.
   */
  class Decorator : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      when {
        parent.getChildAdapterPosition(view) == 0 -> {
          outRect.bottom =
              parent.context.resources.getDimensionPixelOffset(R.dimen.activity_content_vertical_margin)
        }
        // Compares against state.itemCount, so whichever row comes last gets the 240dp padding.
        // Example: related courses when present, otherwise the badge or the last lesson.
        parent.getChildAdapterPosition(view) == state.itemCount - 1 -> {
          outRect.bottom = Utils.dpToPx(parent.context, 240f)
        }
        else -> {
          outRect.bottom =
              parent.context.resources.getDimensionPixelOffset(
                  R.dimen.class_details_lessons_list_vertical_margin
              )
        }
      }
    }
  }

  companion object {

    /**
     * The values must stay distinct, because all three adapter methods switch on them.
     */
    private const val TYPE_HEADER = 0
    private const val TYPE_LESSON = 1
    private const val TYPE_BADGE_PROGRESS = 2
    private const val TYPE_RELATED_COURSES = 3
  }
}
