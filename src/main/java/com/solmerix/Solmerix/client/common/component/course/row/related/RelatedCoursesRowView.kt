package com.solmerix.Solmerix.client.common.component.course.row.related

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.solmerix.Solmerix.client.course_details.lessons.presenter.RelatedCourseViewData

/** A row of related classes: one line per class, a click opens it. */
class RelatedCoursesRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    fun setItems(items: List<*>) {
        removeAllViews()
        items.filterIsInstance<RelatedCourseViewData>().forEach { course ->
            addView(TextView(context).apply {
                text = course.title
                setPadding(0, 16, 0, 16)
                setOnClickListener { course.clickListener() }
            })
        }
    }
}
