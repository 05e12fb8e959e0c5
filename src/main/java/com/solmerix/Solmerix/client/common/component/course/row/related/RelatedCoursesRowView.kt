/*
 * Rebuilds its children on each setItems call, adding one padded TextView per recognised item. A
 * click on a line either runs the item's own handler or hands the Course to the row's listener.
 * showEmptyView replaces all lines with a single message.
 */
package com.solmerix.Solmerix.client.common.component.course.row.related

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.view.helper.OnItemClickListener
import com.solmerix.Solmerix.client.course_details.lessons.presenter.RelatedCourseViewData
import com.solmerix.Solmerix.core_library.model.Course

/**
 * A row of related classes: one line per class, a click opens it. The Lessons tab gives it
 * [RelatedCourseViewData] (each with its own click), the About tab the older [Course] with
 * [setOnItemClickListener].
 */
class RelatedCoursesRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read when a Course line is tapped, so a listener set after setItems still takes effect.
     */
    private var itemClickListener: OnItemClickListener<Course>? = null

    init {
        orientation = VERTICAL
    }

    fun setOnItemClickListener(listener: OnItemClickListener<Course>?) {
        itemClickListener = listener
    }

    /**
     * Items of any other type are skipped, and null just clears the row.
     */
    fun setItems(items: List<*>?) {
        removeAllViews()
        items?.forEach { course ->
            when (course) {
                is RelatedCourseViewData -> addLine(course.title) { course.clickListener() }
                is Course -> addLine(course.title) { itemClickListener?.onItemClick(it, course) }
            }
        }
    }

    fun showEmptyView() {
        removeAllViews()
        addView(TextView(context).apply { setText(R.string.about_related_courses_row_empty_text) })
    }

    private fun addLine(title: String?, onClick: (android.view.View) -> Unit) {
        addView(TextView(context).apply {
            text = title
            // setPadding takes pixels, so 16 here is not scaled by screen density.
            setPadding(0, 16, 0, 16)
            setOnClickListener(onClick)
        })
    }
}
