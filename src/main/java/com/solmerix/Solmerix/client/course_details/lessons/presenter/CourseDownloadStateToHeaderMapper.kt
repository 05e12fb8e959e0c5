/*
 * Converts a course download state from the download service into the downloading state shown in
 * the lesson tab header. It is a plain function object, so it can be passed wherever a mapping
 * lambda is expected.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.lessons.presenter.LessonsPresenter.Companion.toDownloadingState
import com.solmerix.Solmerix.client.course_details.lessons.view.LessonsTabHeaderViewHolder
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService

internal class CourseDownloadStateToHeaderMapper(
    private val presenter: LessonsPresenter
) : Function1<CourseDownloadService.CourseDownloadState, LessonsTabHeaderViewHolder.DownloadingState> {

    /**
     * The conversion is done entirely by the LessonsPresenter companion extension, so any change
     * to the mapping belongs there.
     */
    override fun invoke(courseDownloadState: CourseDownloadService.CourseDownloadState)
            : LessonsTabHeaderViewHolder.DownloadingState =
        courseDownloadState.toDownloadingState()
}
