/*
 * Updates one lesson row's download indicator from a video download state reported by the download
 * service. It writes a copy of the row back into the view model at the given index.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.client.course_details.lessons.view.LessonTabLessonViewHolder
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService

internal class VideoDownloadStateUpdater (
    private val video: LessonsViewModel.VideoData,
    private val presenter: LessonsPresenter,
    private val viewModel: LessonsViewModel,
    private val index: Int
) : Function1<CourseDownloadService.VideoDownloadState, Unit> {

    /**
     * Only the row at index changes, and the view is not refreshed here. index must lie within
     * lessons, or the list access throws.
     */
    override fun invoke(videoDownloadState: CourseDownloadService.VideoDownloadState) {
        // Maps the video's download state, by its ordinal, to the lesson row's state
        val downloadState = when (videoDownloadState.ordinal) {
            1 -> LessonTabLessonViewHolder.DownloadState.DOWNLOADING
            // Four ordinals all map to QUEUED; for example, ordinal 3 shows as queued. Ordinal 0
            // and any ordinal above 7 fall through to NOT_DOWNLOADED, and reordering the enum
            // changes this mapping without a compile error.
            2, 3, 4, 5 -> LessonTabLessonViewHolder.DownloadState.QUEUED
            6 -> LessonTabLessonViewHolder.DownloadState.DOWNLOADED
            7 -> LessonTabLessonViewHolder.DownloadState.FAILED
            else -> LessonTabLessonViewHolder.DownloadState.NOT_DOWNLOADED
        }
        // Update View Model!
        viewModel.lessons[index] =
                viewModel.lessons[index].copy(downloadState = downloadState)
    }
}
