/*
 * Reads a download id from each received broadcast and passes it first to the course download
 * manager and then to the file download manager.
 */
package com.solmerix.Solmerix.client.downloads.controllers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.solmerix.Solmerix.application.Solmerix

/**
 * Forwards the download id of a received broadcast to the course and file download managers.
 */
class DownloadBroadcastListener() : BroadcastReceiver() {
    /**
     * Both listeners are fetched once, when the receiver is constructed.
     */
    val courseDownloadListener: DownloadCompletionListener = Solmerix.getCourseDownloadManager()
    val fileDownloadListener: DownloadCompletionListener = Solmerix.getFileDownloadManager()

    override fun onReceive(context: Context?, intent: Intent) {
        // A missing extra yields 0, which is still forwarded to both listeners.
        val downloadId = intent.getLongExtra("extra_download_id", 0L)
        courseDownloadListener.onDownloadCompleted(downloadId)
        fileDownloadListener.onDownloadCompleted(downloadId)
    }

    interface DownloadCompletionListener {
        fun onDownloadCompleted(downloadId: Long)
    }
}
