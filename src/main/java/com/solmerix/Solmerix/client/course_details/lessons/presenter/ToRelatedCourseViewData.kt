/*
 * Builds a related-course card from a course, copying SKU, huge image, title and teacher full
 * name, and attaching an OpenRelatedCourseAction for that course as the click listener.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.skillshareapi.api.models.Course

internal class ToRelatedCourseViewData(private val presenter: LessonsPresenter) : (Course) -> RelatedCourseViewData {

    override fun invoke(course: Course) =
        with(course) {
            RelatedCourseViewData(
                sku = sku,
                imageHuge = imageHuge,
                title = title,
                teacherFullName = teacherFullname,
                clickListener = OpenRelatedCourseAction(presenter, course)
            )
        }
}
