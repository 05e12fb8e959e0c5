package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.reporting.ReportableType

// Keeps only courses whose teacher has not been hidden by the user.
internal class NotHiddenTeacherFilter(private val presenter: LessonsPresenter) : (Course) -> Boolean {

    override fun invoke(course: Course) =
        presenter.hiddenEntitiesDatasource
            .get()
            .none {
                // Only USER entries are matched against the teacher's uid. The hidden list is read
                // again for each course checked.
                it.entityType == ReportableType.USER.name
                    && it.entityId == course.teacher.uid
            }
}
