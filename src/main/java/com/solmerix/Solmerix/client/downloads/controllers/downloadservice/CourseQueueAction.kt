/*
 * Runs as an RxJava Action in one of two modes fixed by kind. Kind 0 either marks a course
 * complete or starts its next unstarted download. Kind 1 removes a course's downloaded entry and
 * the download of every queued item. Only the public constructors can build it, and each one pairs
 * a kind with the payload and extra types that run later casts to, so the two must be changed
 * together.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueue
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver

import io.reactivex.functions.Action

import java.io.Serializable

/** Starts the next queued download of a course, or removes a course and its queued downloads. */
class CourseQueueAction private constructor(
    val manager: CourseDownloadManager,
    val payload: Any,
    val extra: Serializable,
    val kind: Int
) : Action {
    constructor(
        manager: CourseDownloadManager,
        course: Course,
        queue: ArrayList<DownloadQueueItem>
    ) : this(manager, course, queue, 1)

    constructor(
        unstartedDownloads: List<DownloadQueueItem>,
        manager: CourseDownloadManager,
        courseSku: String
    ) : this(manager, unstartedDownloads, courseSku, 0)

    override fun run() {
        when (kind) {
            0 -> {
                val unstartedDownloads = payload as List<DownloadQueueItem>
                val courseSku = extra as String
                // An empty list means there is nothing left to start, so the course sku is set to
                // COMPLETE and no queue item is fetched.
                if (unstartedDownloads.isEmpty()) {
                    manager.setCourseDownloadState(courseSku, DownloadQueue.DownloadStatus.COMPLETE)
                } else {
                    // Only the first unstarted item is looked up, by its downloadId. The result
                    // goes through SendToDownloadManagerCallback on the subscribe scheduler, and
                    // errors go to sendToDownloadManagerErrorHandler.
                    manager.downloadQueue.getItem(unstartedDownloads.first().downloadId)
                        .subscribeOn(manager.schedulerProvider.subscribeOnScheduler())
                        .flatMapCompletable(manager.SendToDownloadManagerCallback())
                        .subscribe(
                            CompactCompletableObserver(
                                manager.compositeDisposable,
                                onError = sendToDownloadManagerErrorHandler
                            )
                        )
                }
            }
            else -> {
                val course = payload as Course
                val queue = extra as ArrayList<DownloadQueueItem>

                val courseSku = course.sku.toString()
                manager.removeDownloadedClassDownload(courseSku)

                // The download of each queued item is removed after the course entry, keyed by the
                // item's downloadId.
                for (item in queue) {
                    manager.removeDownloadedClassDownload(item.downloadId)
                }
            }
        }
    }
}
