/*
 * Both kind branches call removeDownloadedClassDownload with the same Long id, so kind does not
 * change what run does.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import io.reactivex.functions.Action

/** Removes the download with [downloadId] through [manager]. */
class ManagerDownloadIdAction(
    val manager: CourseDownloadManager,
    val downloadId: Long,
    val kind: Int
) : Action {
    override fun run() {
        when (kind) {
            0 -> manager.removeDownloadedClassDownload(downloadId)
            else -> manager.removeDownloadedClassDownload(downloadId)
        }
    }
}
