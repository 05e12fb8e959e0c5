package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.skillshareapi.api.models.Course

internal class OpenRelatedCourseAction(
    private val presenter: LessonsPresenter,
    private val course: Course
) : () -> Unit {

    /**
     * Does nothing when the fragment is gone. The ?: Unit keeps the result Unit in that case.
     */
    override fun invoke() =
        this@OpenRelatedCourseAction.presenter.fragment?.run {
            // Skips the tab event when tabEvents is not set. The tab is notified before the
            // related course's details screen starts.
            tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
            startActivity(
                CourseDetailsActivity.getLaunchIntent(
                    requireContext(),
                    this@OpenRelatedCourseAction.course.sku,
                    CourseDetailsActivity.LaunchedVia.COURSE_DETAILS_RELATED_COURSES,
                    this@OpenRelatedCourseAction.course.imageHuge,
                    null
                )
            )
        } ?: Unit
}
