package com.solmerix.Solmerix.core_library.data_source.downloads

import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueue

/**
 * The queued videos of one course, with the course's overall status taken from them.
 */
data class DownloadQueueCourse(
    val sku: String,
    val downloadQueue: List<DownloadQueueItem>
) {
    /**
     * COMPLETE when every video is complete; otherwise the first of DOWNLOADING, QUEUED, PAUSED
     * and FAILED that any video has; an empty queue is NOT_DOWNLOADING.
     */
    val status: DownloadQueue.DownloadStatus
        get() {
            if (downloadQueue.isEmpty()) return DownloadQueue.DownloadStatus.NOT_DOWNLOADING
            val statuses = downloadQueue.map { it.downloadStatus }
            if (statuses.all { it == DownloadQueue.DownloadStatus.COMPLETE }) {
                return DownloadQueue.DownloadStatus.COMPLETE
            }
            return listOf(
                DownloadQueue.DownloadStatus.DOWNLOADING,
                DownloadQueue.DownloadStatus.QUEUED,
                DownloadQueue.DownloadStatus.PAUSED,
                DownloadQueue.DownloadStatus.FAILED
            ).firstOrNull { it in statuses } ?: DownloadQueue.DownloadStatus.NOT_DOWNLOADING
        }
}
