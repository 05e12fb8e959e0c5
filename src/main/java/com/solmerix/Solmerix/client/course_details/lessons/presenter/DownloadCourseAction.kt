/*
 * Starts or stops a course download depending on its current state, returning the service's
 * Completable.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService
import io.reactivex.Completable

internal class DownloadCourseAction(private val presenter: LessonsPresenter) : (CourseDownloadService.CourseDownloadState) -> Completable {

    override fun invoke(courseDownloadState: CourseDownloadService.CourseDownloadState) =
        when (courseDownloadState) {
            // Any state other than NOT_DOWNLOADING falls to the stop branch; starting passes the
            // whole course, while stopping passes only the SKU as a string.
            CourseDownloadService.CourseDownloadState.NOT_DOWNLOADING -> presenter.courseDownloadService.startDownload(presenter.viewModel.course)
            else -> presenter.courseDownloadService.stopDownload(presenter.viewModel.courseData.sku.toString())
        }
}
