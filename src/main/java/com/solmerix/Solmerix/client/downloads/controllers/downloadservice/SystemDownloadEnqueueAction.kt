package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import android.net.Uri

import io.reactivex.functions.Action

/** Enqueues [uri] at the system downloader and remembers the new download id in [owner]. */
class SystemDownloadEnqueueAction(
    val owner: FileDownloadManager,
    val uri: Uri?,
    val requireOverMobile: Boolean
) : Action {
    override fun run() {
        // uri must be non-null when this runs; a null throws before anything is enqueued.
        val updatedDownloadId = owner.systemDownloader.enqueueDownload(
            requireOverMobile,
            uri!!
        )

        // The id is recorded only after enqueueing returns without throwing.
        owner.downloadIds.add(updatedDownloadId)
    }
}
