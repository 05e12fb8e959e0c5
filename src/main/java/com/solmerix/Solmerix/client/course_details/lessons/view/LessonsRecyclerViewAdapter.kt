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
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.component.course.row.related.RelatedCoursesRowView
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsTeacherRow
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonTabLessonViewHolder.DownloadState
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonTabLessonViewHolder.PlayState
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder.DownloadingState
import com.solmerix.Solmerix.util.Utils
import com.solmerix.Solmerix.util.classextensions.colorFromAttr

class LessonsRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  lateinit var lessons: List<LessonTabLessonViewHolder.ViewData>
  var headerData: LessonsTabHeaderViewHolder.ViewData? = null
  var badgeProgress: BadgeProgressViewState? = null
  var relatedCourses: List<Any>? = null

  /**
   * One row each for the header, badge progress and related courses, counted only while their data
   * is non-null, plus one per lesson. lessons must be assigned before the first count. Example:
   * header, 5 lessons, badge and related courses give 8 rows.
   */
  override fun getItemCount() =
      lessons.size +
          (headerData?.let { 1 } ?: 0) +
          (badgeProgress?.let { 1 } ?: 0) +
          (relatedCourses?.let { 1 } ?: 0)

  /**
   * Position 0 is the header and positions 1..lessons.size are lessons. With 5 lessons, position 6
   * is the badge row, or the related-courses row when badgeProgress is null.
   */
  override fun getItemViewType(position: Int) = when {
    position == 0 -> TYPE_HEADER
    position in 1..lessons.size -> TYPE_LESSON
    // A null badgeProgress makes this position fall through to the related-courses type.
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
      // The badge row is a ComposeView built in code rather than inflated, so its content is set
      // at bind time.
      TYPE_BADGE_PROGRESS -> BadgeProgressViewHolder(ComposeView(parent.context))
      else -> LessonTabRelatedCoursesViewHolder(RelatedCoursesRowView(parent.context, null, 0))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      // With null headerData the holder is left as it was bound before.
      TYPE_HEADER -> headerData?.let { headerData ->
        holder as LessonsTabHeaderViewHolder
        with(holder) {
          titleView.text = headerData.title
          studentsView.text =
              context.getString(R.string.lessons_tab_number_of_students, headerData.studentCount)

          val downloadingState = headerData.downloadingState

          val reviewsCount = headerData.reviewCount
          // reviewCount is a string, so only the exact text "0" hides the reviews view.
          if (reviewsCount == "0") {
            reviewsView.visibility = View.GONE
          } else {
            reviewsView.visibility = View.VISIBLE
            reviewsView.text =
              context.getString(R.string.lessons_tab_number_of_reviews, reviewsCount)
          }

          // An unknown levelKey leaves the level icon and text unchanged from the holder's
          // previous binding.
          val levelData = LessonsTabHeaderViewHolder.levelResources[headerData.levelKey]
          if (levelData != null) {
            levelIconView.setImageResource(levelData.first)
            levelTextView.text = context.getText(levelData.second)
          }

          val description = headerData.description
          val isDescriptionEmpty = description.text.isEmpty()
          if (isDescriptionEmpty) {
            descriptionView.visibility = View.GONE
          } else if (isDescriptionEmpty == false) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = description.text
          }

          // The plural count and the duration fill the format string. A lessonCount of 5 picks the
          // plural form of "5 lessons".
          lessonCountView.text = String.format(
            context.getString(R.string.lessons_tab_class_lesson_count_and_duration),
            context.resources.getQuantityString(
              R.plurals.lessons_tab_number_of_lessons_plural,
              headerData.lessonCount,
              headerData.lessonCount
            ),
            headerData.duration
          )

          downloadStatusView.text = when (downloadingState) {
            DownloadingState.QUEUED -> context.getString(R.string.lessons_tab_download_toggle_label_download_queued)
            DownloadingState.IN_PROGRESS -> context.getString(R.string.lessons_tab_download_toggle_label_download_in_progress)
            DownloadingState.DOWNLOADED -> context.getString(R.string.lessons_tab_download_toggle_label_download_successful)
            DownloadingState.NOT_DOWNLOADED -> context.getString(R.string.lessons_tab_download_toggle_label_not_downloaded)
            DownloadingState.PAUSED -> context.getString(R.string.lessons_tab_download_toggle_label_download_paused)
            DownloadingState.WAITING_FOR_WIFI -> context.getString(R.string.lessons_tab_download_toggle_label_download_waiting_for_wifi)
            DownloadingState.WAITING_FOR_NETWORK -> context.getString(R.string.lessons_tab_download_toggle_label_download_waiting_for_network)
            DownloadingState.FAILED -> context.getString(R.string.lessons_tab_download_toggle_label_download_failed)
            DownloadingState.PARTIALLY_FAILED -> context.getString(R.string.lessons_tab_download_toggle_label_download_partially_failed)
          }

          // Detach the previous listener so setting the checked state doesn't fire it
          downloadSwitch.setOnCheckedChangeListener(NoOpCheckedChangeListener())
          // Only NOT_DOWNLOADED and FAILED show the switch as off.
          downloadSwitch.isChecked = when (downloadingState) {
            DownloadingState.QUEUED -> true
            DownloadingState.IN_PROGRESS -> true
            DownloadingState.DOWNLOADED -> true
            DownloadingState.NOT_DOWNLOADED -> false
            DownloadingState.PAUSED -> true
            DownloadingState.WAITING_FOR_WIFI -> true
            DownloadingState.WAITING_FOR_NETWORK -> true
            DownloadingState.FAILED -> false
            DownloadingState.PARTIALLY_FAILED -> true
          }
          // This is attached only after isChecked is set, so only user toggles reach
          // onDownloadToggle.
          downloadSwitch.setOnCheckedChangeListener { _, isChecked ->
            headerData.onDownloadToggle.invoke(isChecked)
          }

          // The code passed to LessonsHeaderClickListener picks the action. 7 pauses, while 6
          // (resume) and 5 (retry) both start the download.
          when (downloadingState) {
            DownloadingState.QUEUED -> {
              downloadActionView.text = context.getString(R.string.lessons_tab_download_action_pause)
              downloadActionView.visibility = View.VISIBLE
              downloadActionView.setOnClickListener(LessonsHeaderClickListener(headerData, 7))
            }
            DownloadingState.IN_PROGRESS -> {
              downloadActionView.text = context.getString(R.string.lessons_tab_download_action_pause)
              downloadActionView.visibility = View.VISIBLE
              downloadActionView.setOnClickListener(LessonsHeaderClickListener(headerData, 7))
            }
            DownloadingState.DOWNLOADED -> {
              downloadActionView.visibility = View.GONE
              // An empty listener replaces any action left from an earlier binding of this
              // recycled view.
              downloadActionView.setOnClickListener { }
            }
            DownloadingState.NOT_DOWNLOADED -> {
              downloadActionView.visibility = View.GONE
              downloadActionView.setOnClickListener { }
            }
            DownloadingState.PAUSED -> {
              downloadActionView.text = context.getString(R.string.lessons_tab_download_action_resume)
              downloadActionView.visibility = View.VISIBLE
              downloadActionView.setOnClickListener(LessonsHeaderClickListener(headerData, 6))
            }
            DownloadingState.WAITING_FOR_WIFI -> {
              downloadActionView.text = context.getString(R.string.lessons_tab_download_action_pause)
              downloadActionView.visibility = View.VISIBLE
              downloadActionView.setOnClickListener(LessonsHeaderClickListener(headerData, 7))

            }
            DownloadingState.WAITING_FOR_NETWORK -> {
              downloadActionView.text = context.getString(R.string.lessons_tab_download_action_pause)
              downloadActionView.visibility = View.VISIBLE
              downloadActionView.setOnClickListener(LessonsHeaderClickListener(headerData, 7))
            }
            DownloadingState.FAILED -> {
              downloadActionView.text = context.getString(R.string.lessons_tab_download_action_retry)
              downloadActionView.visibility = View.VISIBLE
              downloadActionView.setOnClickListener(LessonsHeaderClickListener(headerData, 5))
            }
            DownloadingState.PARTIALLY_FAILED -> {
              downloadActionView.text = context.getString(R.string.lessons_tab_download_action_retry)
              downloadActionView.visibility = View.VISIBLE
              downloadActionView.setOnClickListener(LessonsHeaderClickListener(headerData, 5))
            }
          }

          // Codes 0 to 4 map to the reviews, description, unsave, save and extra handlers in
          // LessonsHeaderClickListener.
          reviewsView.setOnClickListener(LessonsHeaderClickListener(headerData, 0))
          descriptionView.setOnClickListener(LessonsHeaderClickListener(headerData, 1))

          teacherRow.setFollowClickListener { headerData.onFollowClick() }
          teacherRow.setTeacherClickListener { headerData.onTeacherClick() }
          teacherRow.setTeacher(
            CourseDetailsTeacherRow.ViewData(
              headerData.teacherProfileUrl,
              headerData.teacherName,
              headerData.teacherHeadline
            )
          )
          teacherRow.setIsFollowing(headerData.isFollowing)

          // A saved class offers unsave (code 2), otherwise save (code 3). The icon differs, the
          // tint is the same.
          if (headerData.isSaved) {
            saveButton.text = context.getString(R.string.lessons_tab_unsave_class_button)
            saveButton.setOnClickListener(LessonsHeaderClickListener(headerData, 2))
            val drawable = VectorDrawableCompat.create(
              context.resources, R.drawable.icon_save_filled, null
            )
            drawable?.setTint(context.colorFromAttr(R.attr.themeColorPrimaryDark))
            saveButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
          } else {
            saveButton.text = context.getString(R.string.lessons_tab_save_class_button)
            saveButton.setOnClickListener(LessonsHeaderClickListener(headerData, 3))
            val drawable = VectorDrawableCompat.create(context.resources, R.drawable.icon_save, null)
            drawable?.setTint(context.colorFromAttr(R.attr.themeColorPrimaryDark))
            saveButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
          }
          extraActionView.setOnClickListener(LessonsHeaderClickListener(headerData, 4))
        }
      } ?: Unit
      // Lesson rows start at position 1, after the header. An index outside lessons leaves the
      // holder unbound.
      TYPE_LESSON -> lessons.getOrNull(position - 1)?.apply {
        holder as LessonTabLessonViewHolder
        with(holder) {

          titleView.text = title
          subtitleView.text = subtitle
          subtitleView.visibility = View.VISIBLE

          durationView.text = duration
          when (playState) {
            PlayState.NOT_STARTED -> {
              durationView.visibility = View.VISIBLE
              playStateIcon.visibility = View.INVISIBLE
            }
            PlayState.PAUSED -> {
              durationView.visibility = View.INVISIBLE
              playStateIcon.visibility = View.VISIBLE
              LessonTabLessonViewHolder.setIcon(playStateIcon, R.drawable.ic_play_circle)
            }
            PlayState.STARTED -> {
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

          downloadIcon.visibility = View.VISIBLE

          // Recycled rows can still carry the looping animation from a downloading lesson, so it
          // is stopped for every other state.
          if (downloadState != DownloadState.DOWNLOADING) {
            downloadIcon.animation?.cancel()
          }
          // The tint is cleared first so that only the DOWNLOADING icon is tinted.
          downloadIcon.imageTintList = null
          when (downloadState) {
            DownloadState.FAILED -> LessonTabLessonViewHolder.setIcon(downloadIcon, R.drawable.ic_error)
            DownloadState.NOT_DOWNLOADED -> LessonTabLessonViewHolder.setIcon(downloadIcon, R.drawable.ic_download_stroke)
            DownloadState.DOWNLOADED -> LessonTabLessonViewHolder.setIcon(downloadIcon, R.drawable.ic_downloaded)
            // INVISIBLE keeps the icon's space, so the row layout does not shift.
            DownloadState.DOWNLOAD_DISABLED -> downloadIcon.visibility = View.INVISIBLE
            DownloadState.DOWNLOADING -> {
              LessonTabLessonViewHolder.setIcon(downloadIcon, R.drawable.ic_download_icon)
              downloadIcon.imageTintList = ContextCompat.getColorStateList(
                rowView.context,
                R.color.lessons_list_row_download_icon_color
              )
              // The linear interpolator keeps the looping animation at a steady rate instead of
              // easing on every cycle.
              val animation = AnimationUtils.loadAnimation(rowView.context, R.anim.infinity_loop).apply {
                interpolator = LinearInterpolator()
              }
              downloadIcon.animation = animation
            }
            else -> {}
          }

          rowView.setOnClickListener { onClick.invoke() }

          // Only lessons that are not started or are paused are drawn as selected.
          rowView.isSelected = when (playState) {
            PlayState.NOT_STARTED, PlayState.PAUSED -> true
            else -> false
          }
        }

      } ?: Unit
      TYPE_BADGE_PROGRESS -> badgeProgress?.let { badgeProgress ->
        with(holder as BadgeProgressViewHolder) {
          // Each bind replaces the composition with the current badge data.
          composeView.setContent {
            BadgeProgressView(
              avatarUrl = badgeProgress.avatarUrl,
              progressPercentage = badgeProgress.progressPercentage,
              currentBadge = badgeProgress.currentBadge,
              nextBadge = badgeProgress.nextBadge,
              onClick = badgeProgress.onClick
            )
          }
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
   * Only bottom offsets are set. The other sides keep the values passed in.
   */
  class Decorator : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
      when {
        RecyclerView.M(view) == 0 -> {
          outRect.bottom =
              parent.context.resources.getDimensionPixelOffset(R.dimen.activity_content_vertical_margin)
        }
        RecyclerView.M(view) == state.b() - 1 -> {
          // 240 dp is converted to pixels for this density, for example 720 px at 3x.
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
     * These values must stay distinct, because getItemViewType and onCreateViewHolder switch on
     * them.
     */
    private const val TYPE_HEADER = 0
    private const val TYPE_LESSON = 1
    private const val TYPE_BADGE_PROGRESS = 2
    private const val TYPE_RELATED_COURSES = 3
  }
}
