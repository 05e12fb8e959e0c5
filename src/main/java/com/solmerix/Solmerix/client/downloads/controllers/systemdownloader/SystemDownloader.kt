package com.solmerix.Solmerix.client.downloads.controllers.systemdownloader

import android.net.Uri

/** The device's download service, as the download managers use it. */
interface SystemDownloader {
    /** Enqueues [uri]; [wifiOnly] keeps it off mobile networks. Returns the system download id. */
    fun enqueueDownload(wifiOnly: Boolean, uri: Uri): Long

    /** Enqueues the video [videoId] from [downloadKey] (its url). */
    fun download(videoId: Long, downloadKey: String, wifiOnly: Boolean): Long

    fun getSystemDownload(id: Long): SystemDownload?

    fun removeDownload(id: Long)
}
