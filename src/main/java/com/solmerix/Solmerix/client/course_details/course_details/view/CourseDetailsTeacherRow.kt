/*
 * A horizontal, full-width row view that shows a teacher's picture, name and optional headline
 * plus a follow button. init inflates the layout into the row itself, looks up the five child
 * views once and sets the row's padding, layout params and orientation. setTeacher fills the views
 * and wires clicks on the picture, name and title to teacherClickListener and the button to
 * followClickListener. Both listeners are read when a click happens, so they can be replaced at
 * any time. setIsFollowing only changes the button label.
 */
package com.solmerix.Solmerix.client.course_details.course_details.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.util.ImageUtils
import com.solmerix.Solmerix.util.classextensions.setVisibleOrGone

/**
 * JvmOverloads generates the one, two and three argument constructors that Java callers and layout
 * inflation need.
 */
internal class CourseDetailsTeacherRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ZERO
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val profileImageView: ImageView
    private val teacherNameTextView: TextView
    private val followSeparator: View
    private val titleTextView: TextView
    private val followButton: TextView

    /**
     * Both listeners start as no-op lambdas set in init; setting one to null makes its clicks do
     * nothing.
     */
    var teacherClickListener: (() -> Unit)?
    var followClickListener: (() -> Unit)?

    init {
        // Passing this as the root attaches the inflated children to the row, which is what lets
        // the lookups below find them.
        inflate(context, R.layout.view_course_details_teacher_row, this)

        // Each assertion throws during construction if the layout lacks that id.
        profileImageView =
            findViewById(R.id.view_course_details_teacher_row_profile_image_view)!!
        teacherNameTextView =
            findViewById(R.id.view_course_details_teacher_row_teacher_name_text_view)!!
        followSeparator =
            findViewById(R.id.view_course_details_teacher_row_follow_text_separator)!!
        titleTextView =
            findViewById(R.id.view_course_details_teacher_row_title_text_view)!!
        followButton =
            findViewById(R.id.view_course_details_teacher_row_follow_text_button)!!

        // The same dimension is used for top and bottom padding; left and right stay 0.
        val verticalMargins = context.resources.getDimensionPixelSize(R.dimen.activity_content_vertical_margin_medium)
        val layoutParam = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        setPadding(ZERO, verticalMargins, ZERO, verticalMargins)
        layoutParams = layoutParam
        orientation = HORIZONTAL
        isClickable = true
        isFocusable = true

        teacherClickListener = { }
        followClickListener = { }
    }

    internal data class ViewData(
        val profilePictureUrl: String,
        val fullName: String,
        val headline: String?
    )

    fun setTeacher(viewData: ViewData) {
        ImageUtils.loadImageIntoView(profileImageView, viewData.profilePictureUrl)
        teacherNameTextView.text = viewData.fullName
        /**
         * The separator is shown on every call, whether or not there is a headline.
         */
        followSeparator.visibility = View.VISIBLE
        /**
         * A null headline clears the title text, and the next step hides the view.
         */
        titleTextView.text = viewData.headline

        // The title is only shown when there is a headline.
        titleTextView.setVisibleOrGone(viewData.headline != null)

        teacherNameTextView.setOnClickListener { teacherClickListener?.invoke() }
        profileImageView.setOnClickListener { teacherClickListener?.invoke() }
        titleTextView.setOnClickListener { teacherClickListener?.invoke() }
        followButton.setOnClickListener { followClickListener?.invoke() }
    }

    /**
     * Sets the text of the follow button.
     *
     * @param isFollowing true shows the unfollow action, false shows the follow action
     */
    fun setIsFollowing(isFollowing: Boolean) {
        // For example, false gives the follow action label and true gives the unfollow one.
        val followResString =
            if (isFollowing.not()) R.string.lessons_tab_teacher_follow_action else R.string.lessons_tab_teacher_unfollow_action
        val followString = resources.getString(followResString)
        followButton.text = followString
    }

    companion object {
        private const val ZERO = 0
    }
}
