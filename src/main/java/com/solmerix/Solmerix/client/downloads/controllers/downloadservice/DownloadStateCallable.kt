/*
 * Computes a state when called and returns it through an unchecked cast to R. Kind 0 gives a
 * VideoDownloadState for one queue item, and kind 1 gives a CourseDownloadState for a course. Both
 * kinds find the matching system download through findSystemDownload and read its state with
 * getVideoDownloadState. The caller must choose an R that matches the kind, or a
 * ClassCastException is thrown where the result is used.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueue
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueCourse
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem

import java.util.Objects
import java.util.concurrent.Callable

/** Resolves the download state of a queued video or of a whole queued course. */
class DownloadStateCallable<R: Any> private constructor(
    val manager: CourseDownloadManager,
    val item: Any,
    val kind: Int
) : Callable<R> {
    constructor(manager: CourseDownloadManager, item: DownloadQueueItem) : this(manager, item, 0)

    constructor(course: DownloadQueueCourse, manager: CourseDownloadManager) : this(manager, course, 1)

    override fun call(): R {
        return when (kind) {
            0 -> {
                item as DownloadQueueItem
                val systemDownload = manager.findSystemDownload(item)
                // If no system download is found, the item is reported as DOWNLOADING rather than
                // as an error.
                if (systemDownload != null) {
                    manager.getVideoDownloadState(systemDownload)
                } else {
                    CourseDownloadService.VideoDownloadState.DOWNLOADING
                }
            }
            else -> {
                item as DownloadQueueCourse
                // Only the first queue item whose status is DOWNLOADING is checked. If there is
                // none, or it has no system download, videoState is null.
                val systemDownload = item
                    .downloadQueue
                    .find { it.downloadStatus == DownloadQueue.DownloadStatus.DOWNLOADING }
                    ?.let { manager.findSystemDownload(it) }
                Objects.toString(systemDownload)
                val videoState = systemDownload?.let {
                    manager.getVideoDownloadState(it)
                }
                when (videoState) {
                    CourseDownloadService.VideoDownloadState.WAITING_FOR_WIFI -> {
                        CourseDownloadService.CourseDownloadState.WAITING_FOR_WIFI
                    }
                    CourseDownloadService.VideoDownloadState.WAITING_FOR_NETWORK -> {
                        CourseDownloadService.CourseDownloadState.WAITING_FOR_NETWORK
                    }
                    CourseDownloadService.VideoDownloadState.DOWNLOADING -> {
                        CourseDownloadService.CourseDownloadState.DOWNLOADING
                    }
                    else -> {
                        CourseDownloadService.CourseDownloadState.DOWNLOADING
                    }
                }
            }
        } as R
    }
}
