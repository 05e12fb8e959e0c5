/*
 * Opens the course's projects page in a web browser after notifying the tab that it is moving to
 * another screen; nothing happens if the fragment is null.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import android.net.Uri
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.util.navigation.WebBrowserIntent
import com.solmerix.skillshareapi.configuration.ApiConfig

class ViewCourseProjectsAction(
    private val presenter: LessonsPresenter,
    private val viewModel: LessonsViewModel
) : () -> Unit {

    override fun invoke() {
        presenter.fragment?.apply {
            tabEvents?.onNext(CourseDetailsActivity.TabEvent.TransitionedToAnotherScreen)
            // The template adds no slash between the configured web base URL and
            // class/<sku>/projects, so the result depends on how that base URL ends.
            WebBrowserIntent(
                requireContext(),
                Uri.parse("${ApiConfig.current().webBaseUrl}class/${this@ViewCourseProjectsAction.viewModel.course.sku}/projects"),
                null
            )
            .open()
        }
    }
}
