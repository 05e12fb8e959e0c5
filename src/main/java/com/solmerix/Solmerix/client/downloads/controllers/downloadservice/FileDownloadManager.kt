package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import android.net.Uri
import com.solmerix.Solmerix.client.downloads.controllers.DownloadBroadcastListener
import com.solmerix.Solmerix.client.downloads.controllers.systemdownloader.AndroidDownloader
import com.solmerix.Solmerix.client.downloads.controllers.systemdownloader.SystemDownload
import com.solmerix.Solmerix.client.downloads.controllers.systemdownloader.SystemDownloader
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.Solmerix.client.downloads.usecases.DownloadPreferences
import com.solmerix.skillsharecore.utils.rx.Rx2
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Collections

/**
 * Downloads a project's resource files through the system downloader and reports each finished
 * one (file uri and MIME type) on [downloadUpdates].
 */
class FileDownloadManager @JvmOverloads constructor(
    val systemDownloader: SystemDownloader = AndroidDownloader(),
    val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
) : DownloadBroadcastListener.DownloadCompletionListener {

    /** The wifi-only setting, read on first use (the manager can exist before the app starts). */
    val downloadSettings: DownloadPreferences by lazy { DownloadPreferences() }

    /** The system download ids this manager started and has not yet seen finish. */
    val downloadIds: MutableList<Long> = Collections.synchronizedList(ArrayList())

    private val publisher: PublishSubject<DownloadUpdateEvent> = PublishSubject.create()

    val downloadUpdates: Observable<DownloadUpdateEvent> get() = publisher

    override fun onDownloadCompleted(downloadId: Long) {
        if (!downloadIds.remove(downloadId)) return
        val download = systemDownloader.getSystemDownload(downloadId)
        val uri = download?.takeIf { it.status == SystemDownload.Status.COMPLETE }?.localUri?.let { Uri.parse(it) }
        val mime = uri?.let { mimeTypeOf(download?.uriString ?: it.toString()) }
        @Suppress("UNCHECKED_CAST")
        publisher.onNext(DownloadUpdateEvent.FileDownloadState(Pair(uri, mime) as Pair<Uri, String>))
    }

    private fun mimeTypeOf(name: String): String {
        val ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(name)
        return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
    }
}
