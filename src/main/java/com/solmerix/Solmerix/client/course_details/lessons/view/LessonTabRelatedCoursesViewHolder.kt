package com.solmerix.Solmerix.client.course_details.lessons.view

import androidx.recyclerview.widget.RecyclerView
import com.solmerix.Solmerix.client.common.component.course.row.related.RelatedCoursesRowView

/** The related classes row under the lessons. */
class LessonTabRelatedCoursesViewHolder(val relatedCoursesView: RelatedCoursesRowView) : RecyclerView.ViewHolder(relatedCoursesView)
