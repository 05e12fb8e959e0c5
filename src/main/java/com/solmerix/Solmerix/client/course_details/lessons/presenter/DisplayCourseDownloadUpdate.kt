package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.lessons.presenter.LessonsPresenter.Companion.toDownloadingState
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService

class DisplayCourseDownloadUpdate(private val presenter: LessonsPresenter) : (CourseDownloadService.CourseDownloadState) -> Unit {
    override fun invoke(downloadState: CourseDownloadService.CourseDownloadState) {
        val downloadingState: LessonsTabHeaderViewHolder.DownloadingState =
            this@DisplayCourseDownloadUpdate.presenter.run { downloadState.toDownloadingState() }

        // Copying keeps every other header field and only swaps downloadingState.
        this@DisplayCourseDownloadUpdate.presenter.viewModel.headerViewData =
            this@DisplayCourseDownloadUpdate.presenter.viewModel.headerViewData.copy(downloadingState = downloadingState)

        this@DisplayCourseDownloadUpdate.presenter.run {
            updateVideoDownloadStates(this@DisplayCourseDownloadUpdate.presenter.viewModel)

            // Runs last so the redraw reflects both the new header and the updated video states.
            refreshView()
        }
    }
}
