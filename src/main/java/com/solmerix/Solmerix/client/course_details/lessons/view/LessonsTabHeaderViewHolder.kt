/*
 * Fills the header row of a course's lesson list from one ViewData value: title, student and
 * review counts, level, description, lesson count and duration, the teacher row, the download
 * controls, and the save and share buttons. ViewData holds both the display values and the
 * callbacks. Its secondary constructor derives them from a Course, abbreviating the counts for a
 * locale. The adapter calls bind on every reuse of the holder, and bind sets each click and toggle
 * listener again each time, so no callback from an earlier row survives. The download row turns a
 * DownloadingState into a label, a switch position and an optional action link, and sends user
 * actions to DownloadActionListener.
 */
package com.solmerix.Solmerix.client.course_details.lessons.view

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.course_details.Description
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsTeacherRow
import com.solmerix.Solmerix.util.abbreviatedString
import com.solmerix.skillshareapi.api.models.Course
import java.util.Locale

class LessonsTabHeaderViewHolder(
    val containerView: View,
    private val context: Context = containerView.context,
) : RecyclerView.ViewHolder(containerView) {

    /**
     * The `!!` on each lookup throws at construction if the layout lacks that id, so every view
     * listed here must exist in the inflated layout.
     */
    private val titleText: TextView = containerView.findViewById(R.id.view_course_metadata_header_title_text_view)!!
    private val studentsText: TextView = containerView.findViewById(R.id.view_course_metadata_header_students_text)!!
    private val reviewsText: TextView = containerView.findViewById(R.id.view_course_metadata_header_reviews_text)!!
    private val teacherRow: CourseDetailsTeacherRow = containerView.findViewById(R.id.view_course_metadata_header_teacher_row)!!
    private val lessonsCountText: TextView = containerView.findViewById(R.id.lessons_list_lessons_count_and_duration_text)!!
    private val downloadSwitchTitle: TextView = containerView.findViewById(R.id.lessons_list_download_switch_title)!!
    private val downloadSwitch: SwitchCompat = containerView.findViewById(R.id.lessons_list_download_switch)!!
    private val downloadActionText: TextView = containerView.findViewById(R.id.lessons_list_download_action_text)!!
    private val levelIcon: ImageView = containerView.findViewById(R.id.view_course_metadata_header_level_icon)!!
    private val levelText: TextView = containerView.findViewById(R.id.view_course_metadata_header_level_text)!!
    private val descriptionText: TextView = containerView.findViewById(R.id.view_course_metadata_header_description)!!
    private val saveButton: TextView = containerView.findViewById(R.id.lessons_list_header_save_button)!!
    private val shareButton: TextView = containerView.findViewById(R.id.lessons_list_header_share_button)!!

    fun bind(viewData: ViewData) {
        titleText.text = viewData.title
        // studentCount is already abbreviated text, so the format resource only inserts it and
        // does no number formatting here.
        studentsText.text = (context.getString(R.string.lessons_tab_number_of_students, viewData.studentCount))
        // The check compares the abbreviated text, not a number, so the reviews view hides only
        // when that text is exactly "0".
        if (viewData.reviewCount == "0") {
            reviewsText.visibility = View.GONE
        } else {
            reviewsText.visibility = View.VISIBLE
            reviewsText.text = (context.getString(R.string.lessons_tab_number_of_reviews, viewData.reviewCount))
        }
        // Destructures the Pair into a drawable id and a string id, e.g. "BEGINNER" gives the
        // beginner icon and label. A level string not in LEVEL_MAP skips this block and leaves the
        // level views unchanged.
        LEVEL_MAP[viewData.level]?.let { (icon, text) ->
            levelIcon.setImageResource(icon)
            levelText.text = context.getText(text)
        }
        // An empty formatted description hides the view rather than leaving an empty gap.
        if (viewData.description.formattedDescription.isEmpty()) {
            descriptionText.visibility = View.GONE
        } else {
            descriptionText.visibility = View.VISIBLE
            descriptionText.text = viewData.description.formattedDescription
        }
        // getQuantityString uses lessonCount twice: once to choose the plural form and once as its
        // format argument. For example, 1 gives the singular phrase and 12 the plural one. The
        // outer format then joins that phrase with the duration text.
        lessonsCountText.text = (String.format(
            context.getString(R.string.lessons_tab_class_lesson_count_and_duration),
            context.resources.getQuantityString( // number of class lessons
                R.plurals.lessons_tab_number_of_lessons_plural,
                viewData.lessonCount,
                viewData.lessonCount
            ),
            viewData.duration
        ))

        // Download row
        downloadSwitchTitle.text = when (viewData.downloadingState) {
            // Used as an expression, this when must cover every DownloadingState, so a new enum
            // value fails to compile until it gets a label here.
            LessonsTabHeaderViewHolder.DownloadingState.FAILED -> context.getString(R.string.lessons_tab_download_toggle_label_download_failed)
            LessonsTabHeaderViewHolder.DownloadingState.PARTIALLY_FAILED -> context.getString(R.string.lessons_tab_download_toggle_label_download_partially_failed)
            LessonsTabHeaderViewHolder.DownloadingState.PAUSED -> context.getString(R.string.lessons_tab_download_toggle_label_download_paused)
            LessonsTabHeaderViewHolder.DownloadingState.DOWNLOADING -> context.getString(R.string.lessons_tab_download_toggle_label_download_in_progress)
            LessonsTabHeaderViewHolder.DownloadingState.WAITING_FOR_NETWORK -> context.getString(R.string.lessons_tab_download_toggle_label_download_waiting_for_network)
            LessonsTabHeaderViewHolder.DownloadingState.WAITING_FOR_WIFI -> context.getString(R.string.lessons_tab_download_toggle_label_download_waiting_for_wifi)
            LessonsTabHeaderViewHolder.DownloadingState.QUEUED -> context.getString(R.string.lessons_tab_download_toggle_label_download_queued)
            LessonsTabHeaderViewHolder.DownloadingState.NOT_DOWNLOADED -> context.getString(R.string.lessons_tab_download_toggle_label_not_downloaded)
            LessonsTabHeaderViewHolder.DownloadingState.DOWNLOADED -> context.getString(R.string.lessons_tab_download_toggle_label_download_successful)
        }
        // Swap in a no-op listener so setting the checked state does not notify the real one
        downloadSwitch.setOnCheckedChangeListener { _, _ -> }
        // The switch is off only for FAILED and NOT_DOWNLOADED. Every state where a download
        // exists, is running or is pending shows it on.
        downloadSwitch.isChecked = when (viewData.downloadingState) {
            LessonsTabHeaderViewHolder.DownloadingState.FAILED,
            LessonsTabHeaderViewHolder.DownloadingState.NOT_DOWNLOADED -> false

            LessonsTabHeaderViewHolder.DownloadingState.PARTIALLY_FAILED,
            LessonsTabHeaderViewHolder.DownloadingState.PAUSED,
            LessonsTabHeaderViewHolder.DownloadingState.DOWNLOADING,
            LessonsTabHeaderViewHolder.DownloadingState.WAITING_FOR_NETWORK,
            LessonsTabHeaderViewHolder.DownloadingState.WAITING_FOR_WIFI,
            LessonsTabHeaderViewHolder.DownloadingState.QUEUED,
            LessonsTabHeaderViewHolder.DownloadingState.DOWNLOADED -> true
        }
        // Attached only after isChecked is set, so only a user toggle reaches onSwitchChecked,
        // never the bind itself.
        downloadSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewData.downloadSwitchListener?.onSwitchChecked(isChecked)
        }

        // Picks the text and target of the action link beside the switch. Failures offer retry, a
        // pause offers resume, and active or pending states offer pause.
        when (viewData.downloadingState) {
            LessonsTabHeaderViewHolder.DownloadingState.FAILED,
            LessonsTabHeaderViewHolder.DownloadingState.PARTIALLY_FAILED -> {
                downloadActionText.text = context.getString(R.string.lessons_tab_download_action_retry)
                downloadActionText.visibility = View.VISIBLE
                downloadActionText.setOnClickListener { viewData.downloadSwitchListener?.onRetryClicked() }
            }
            // The listener has no resume method, so the resume link calls onRetryClicked, the same
            // as retry.
            LessonsTabHeaderViewHolder.DownloadingState.PAUSED -> {
                downloadActionText.text = context.getString(R.string.lessons_tab_download_action_resume)
                downloadActionText.visibility = View.VISIBLE
                downloadActionText.setOnClickListener { viewData.downloadSwitchListener?.onRetryClicked() }
            }
            LessonsTabHeaderViewHolder.DownloadingState.DOWNLOADING,
            LessonsTabHeaderViewHolder.DownloadingState.WAITING_FOR_NETWORK,
            LessonsTabHeaderViewHolder.DownloadingState.WAITING_FOR_WIFI,
            LessonsTabHeaderViewHolder.DownloadingState.QUEUED -> {
                downloadActionText.text = context.getString(R.string.lessons_tab_download_action_pause)
                downloadActionText.visibility = View.VISIBLE
                downloadActionText.setOnClickListener { viewData.downloadSwitchListener?.onPauseClicked() }
            }
            // The empty click listener replaces any retry or pause handler left from an earlier
            // bind of this recycled holder.
            LessonsTabHeaderViewHolder.DownloadingState.NOT_DOWNLOADED,
            LessonsTabHeaderViewHolder.DownloadingState.DOWNLOADED -> {
                downloadActionText.visibility = View.GONE
                downloadActionText.setOnClickListener { }
            }
        }

        // The lambdas capture this bind's viewData, and with a null reviewClickListener a tap does
        // nothing.
        reviewsText.setOnClickListener { viewData.reviewClickListener?.onClick() }
        descriptionText.setOnClickListener { viewData.descriptionClickListener() }

        // Both teacher row callbacks forward to one TeacherClickListener, and each tap does
        // nothing when it is null.
        teacherRow.followClickListener = { viewData.teacherClickListener?.onClickFollow() }
        teacherRow.teacherClickListener = { viewData.teacherClickListener?.onClickTeacher() }
        teacherRow.setTeacher(
            CourseDetailsTeacherRow.ViewData(
                viewData.teacherProfileImageUrl,
                viewData.teacherFullname,
                viewData.teacherHeadline
            )
        )
        // Through the Course-based constructor this is always false.
        teacherRow.setIsFollowing(viewData.isFollowingTeacher)

        // A saved class offers unsave, otherwise save.
        saveButton.text = context.getString(if (viewData.isSaved) R.string.lessons_tab_unsave_class_button else R.string.lessons_tab_save_class_button)
        // isSaved is read from the viewData captured at bind time. After a tap, the label and the
        // chosen callback stay the same until bind runs again with new data.
        saveButton.setOnClickListener { (if (viewData.isSaved) viewData.unsaveClickListener else viewData.saveClickListener)?.invoke() }
        shareButton.setOnClickListener { viewData.shareClickListener?.invoke() }
    }

    /**
     * As a fun interface it can be passed as a lambda.
     */
    fun interface ReviewClickListener {
        fun onClick()
    }

    interface TeacherClickListener {
        fun onClickTeacher()
        fun onClickFollow()
    }

    /**
     * These states drive three things in bind: the switch label, the switch position and the
     * action link.
     */
    enum class DownloadingState {
        QUEUED,
        DOWNLOADING,
        DOWNLOADED,
        NOT_DOWNLOADED,
        PAUSED,
        WAITING_FOR_WIFI,
        WAITING_FOR_NETWORK,
        FAILED,
        PARTIALLY_FAILED
    }

    /**
     * Holds every value and callback one bind needs. The save, unsave and share callbacks are
     * optional and null by default.
     */
    data class ViewData(
        val description: Description,
        val title: String,
        val duration: String,
        val studentCount: String,
        val reviewCount: String,
        val lessonCount: Int,
        val level: String,
        val teacherFullname: String,
        val teacherProfileImageUrl: String,
        val teacherHeadline: String?,
        val isFollowingTeacher: Boolean,
        val downloadingState: LessonsTabHeaderViewHolder.DownloadingState,
        val downloadSwitchListener: DownloadActionListener?,
        val descriptionClickListener: () -> Unit,
        val reviewClickListener: LessonsTabHeaderViewHolder.ReviewClickListener?,
        val teacherClickListener: LessonsTabHeaderViewHolder.TeacherClickListener?,
        val isSaved: Boolean = false,
        val saveClickListener: (() -> Unit)? = null,
        val unsaveClickListener: (() -> Unit)? = null,
        val shareClickListener: (() -> Unit)? = null
    ) {
        /**
         * Builds ViewData from a Course. A null teacher name or picture URL becomes "", while the
         * headline stays nullable. isFollowingTeacher is fixed at false, and the save, unsave and
         * share callbacks are left null, so those buttons do nothing for data built this way.
         * Counts are abbreviated with the given locale, which defaults to the device default.
         */
        constructor(
            resources: Resources,
            formattedCourseDescription: Description,
            course: Course,
            downloadingState: LessonsTabHeaderViewHolder.DownloadingState = LessonsTabHeaderViewHolder.DownloadingState.NOT_DOWNLOADED,
            downloadSwitchListener: DownloadActionListener? = null,
            descriptionClickListener: () -> Unit = { },
            reviewClickListener: LessonsTabHeaderViewHolder.ReviewClickListener? = null,
            teacherClickListener: LessonsTabHeaderViewHolder.TeacherClickListener? = null,
            locale: Locale = Locale.getDefault()
        ) : this(
            description = formattedCourseDescription,
            title = course.title,
            duration = course.totalVideoDuration,
            studentCount = course.numStudents.abbreviatedString(locale, resources),
            reviewCount = course.numReviews.abbreviatedString(locale, resources),
            lessonCount = course.numVideos,
            level = course.level,
            teacherFullname = course.getTeacher().fullname ?: "",
            teacherProfileImageUrl = course.getTeacher().profilePictureUrl ?: "",
            teacherHeadline = course.getTeacher().headline,
            isFollowingTeacher = false,
            downloadingState = downloadingState,
            downloadSwitchListener = downloadSwitchListener,
            descriptionClickListener = descriptionClickListener,
            reviewClickListener = reviewClickListener,
            teacherClickListener = teacherClickListener,
            isSaved = course.isSaved
        )
    }

    /**
     * The level constants must match Course.level strings exactly, case included, because
     * LEVEL_MAP is looked up by plain string equality.
     */
    companion object {
        const val BEGINNER = "BEGINNER"
        const val INTERMEDIATE = "INTERMEDIATE"
        const val ADVANCED = "ADVANCED"
        const val ALL_LEVELS = "ALL_LEVELS"

        val LEVEL_MAP = mapOf(
            BEGINNER to Pair(R.drawable.ic_level_beginner, R.string.lessons_tab_class_level_beginner),
            INTERMEDIATE to Pair(R.drawable.ic_level_intermediate, R.string.lessons_tab_class_level_intermediate),
            ADVANCED to Pair(R.drawable.ic_level_advanced, R.string.lessons_tab_class_level_advanced),
            ALL_LEVELS to Pair(R.drawable.ic_level_all_levels, R.string.lessons_tab_class_level_all_levels)
        )
    }

    /**
     * bind calls onSwitchChecked with the new state after a user toggle, onPauseClicked from the
     * pause link in the active and pending states, and onRetryClicked from both the retry and
     * resume links.
     */
    interface DownloadActionListener {
        fun onSwitchChecked(isChecked: Boolean)
        fun onPauseClicked()
        fun onRetryClicked()
    }
}
