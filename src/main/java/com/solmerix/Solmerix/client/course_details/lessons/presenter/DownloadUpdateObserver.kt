/*
 * Narrows download events to those that concern the shown course and re-runs the presenter's
 * observeCourseDownload for them; network changes always trigger it, and every other event is
 * ignored.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent

internal class DownloadUpdateObserver(
    private val presenter: LessonsPresenter
) : (DownloadUpdateEvent) -> Unit {

    override fun invoke(downloadUpdateEvent: DownloadUpdateEvent) {
        when (downloadUpdateEvent) {
            is DownloadUpdateEvent.CourseDownloadState -> {
                // Course events count only when their SKU matches the shown course's courseSku.
                if (downloadUpdateEvent.courseSku == this@DownloadUpdateObserver.presenter.viewModel.courseData.courseSku) {
                    this@DownloadUpdateObserver.presenter.observeCourseDownload()
                }
            }
            is DownloadUpdateEvent.VideoDownloadState -> {
                // Video events count only when the id belongs to one of the course's videos; the
                // id list is rebuilt on each event.
                if (this@DownloadUpdateObserver.presenter.viewModel.courseData.videos.map { it.id }
                        .contains(downloadUpdateEvent.videoId)) {
                    this@DownloadUpdateObserver.presenter.observeCourseDownload()
                }
            }
            is DownloadUpdateEvent.NetworkChange -> this@DownloadUpdateObserver.presenter.observeCourseDownload()
            else -> Unit
        }
    }
}
