/*
 * Returns one of two results, cast unchecked to R. Kind 0 gives a Boolean storage check and needs
 * a CourseDownloadManager as target. Any other kind gives a failure state and needs a
 * DownloadQueueCourse as target.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import android.os.StatFs

import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueue
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueCourse

import java.util.concurrent.Callable

/** Checks the free storage of a [CourseDownloadManager] or the failure state of a [DownloadQueueCourse]. */
class DownloadStatusCallable<R: Any>(
    val target: Any,
    val kind: Int
) : Callable<R> {
    override fun call(): R {
        return when (kind) {
            0 -> {
                val manager = this.target as CourseDownloadManager
                val fileSystemManager = manager.fileSystemManager
                val directory = fileSystemManager.downloadDirectory()
                var hasEnoughStorage = false
                // A null download directory leaves the result false. Example: 262144 free blocks
                // of 4096 bytes is 1073741824 bytes, which is 1024 MB after dividing by 1048576.
                // That passes only if it is strictly greater than minimumFreeSpaceMb.
                if (directory != null) {
                    val fs = StatFs(directory.path)
                    val blockSize = fs.blockSizeLong
                    // available space in MB against the required minimum
                    if (fs.availableBlocksLong * blockSize / 1048576f > fileSystemManager.minimumFreeSpaceMb) {
                        hasEnoughStorage = true
                    }
                }
                hasEnoughStorage
            }
            else -> {
                val course = this.target as DownloadQueueCourse
                // If every item is FAILED the result is FAILED, and one item that is not FAILED
                // gives PARTIALLY_FAILED. For an empty queue all() is true, so the result is
                // FAILED.
                val hasCompletedDownloads = !course.downloadQueue.all { it.downloadStatus == DownloadQueue.DownloadStatus.FAILED }
                if (hasCompletedDownloads) CourseDownloadService.CourseDownloadState.PARTIALLY_FAILED else CourseDownloadService.CourseDownloadState.FAILED
            }
        } as R
    }
}
