/*
 * Declares the queue of video downloads. Items are found by video id or by a system download id,
 * and are grouped by course sku. Writes return Completable, single-item lookups that may find
 * nothing return Maybe, and lists and course lookups return Single, so each step runs only when it
 * is subscribed to.
 */
package com.solmerix.Solmerix.client.downloads.data.downloadqueue

import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueCourse
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface DownloadQueue {

    /**
     * Stores the system download id on the item, which is what lets getDownloadQueueItemBySystemId
     * find it later.
     */
    fun setDownloadQueueItemStartedWithSystemId(videoId: Long, systemDownloadId: Long): Completable

    fun setStatusOfDownloadQueueItem(videoId: Long, downloadStatus: DownloadStatus): Completable

    fun setStatusOfUnfinishedDownloadsForCourse(courseSku: String, downloadStatus: DownloadStatus): Completable

    fun upsertDownloadQueueItem(newItem: DownloadQueueItem): Completable

    fun upsertDownloadQueueItems(newItems: List<DownloadQueueItem>): Completable

    fun getDownloadQueueItemByVideoId(videoId: Long): Maybe<DownloadQueueItem>

    fun getDownloadQueueItemBySystemId(systemId: Long): Maybe<DownloadQueueItem>

    /**
     * This returns Single rather than Maybe, so an unknown sku must emit a value or an error
     * instead of completing empty.
     */
    fun getDownloadQueueCourse(courseSku: String): Single<DownloadQueueCourse>

    fun getAllDownloadQueueItems(): Single<List<DownloadQueueItem>>

    fun getAllDownloadQueueCourses(): Single<List<DownloadQueueCourse>>

    fun removeVideoDownload(videoId: Long): Completable

    fun removeCourseDownloads(courseSku: String): Completable

    fun removeAll(): Completable

    enum class DownloadStatus {
        COMPLETE,
        NOT_DOWNLOADING,
        FAILED,
        PAUSED,
        QUEUED,
        DOWNLOADING
    }
}
