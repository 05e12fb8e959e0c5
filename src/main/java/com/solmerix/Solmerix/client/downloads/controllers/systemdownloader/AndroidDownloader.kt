/*
 * Translates the download interface into requests on the platform download service, and reads one
 * download's row back as a SystemDownload. Both enqueue paths set metered-network use from
 * wifiOnly. The video path also fixes the destination file, hides the notification and adds a
 * credential header. Query codes become the app's status and reason enums, and absent columns read
 * as null. The context and the service are fetched on each access rather than stored.
 */
package com.solmerix.Solmerix.client.downloads.controllers.systemdownloader

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillshareapi.configuration.ApiConfig

/** [SystemDownloader] over android.app.DownloadManager. */
class AndroidDownloader @JvmOverloads constructor(
    private val givenContext: Context? = null
) : SystemDownloader {

    /** The application context, looked up on first use (receivers can be made before the app starts). */
    private val context: Context get() = givenContext ?: Solmerix.getContext()

    /**
     * Fetched again on every access through the context getter.
     */
    private val manager: DownloadManager
        get() = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    override fun enqueueDownload(wifiOnly: Boolean, uri: Uri): Long {
        // With wifiOnly true the service waits for an unmetered network; no destination or title
        // is set on this path.
        val request = DownloadManager.Request(uri)
            .setAllowedOverMetered(!wifiOnly)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        return manager.enqueue(request)
    }

    override fun download(videoId: Long, downloadKey: String, wifiOnly: Boolean): Long {
        // For videoId 42 the file is video-42.mp4 in the app's external files directory, or in its
        // internal files directory when the external one returns null.
        val request = DownloadManager.Request(Uri.parse(downloadKey))
            .setAllowedOverMetered(!wifiOnly)
            .setTitle(videoId.toString())
            .setDestinationUri(Uri.fromFile(java.io.File(context.getExternalFilesDir(null) ?: context.filesDir, "video-$videoId.mp4")))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        // The system service fetches without the app's client, so it gets the session's credentials.
        ApiConfig.getAuthCookie()?.let { request.addRequestHeader("Cookie", it) }
            ?: ApiConfig.auth0Manager().accessToken?.let { request.addRequestHeader("Authorization", "Bearer $it") }
        return manager.enqueue(request)
    }

    override fun getSystemDownload(id: Long): SystemDownload? {
        // use closes the cursor on every exit; a null cursor or no matching row returns null.
        manager.query(DownloadManager.Query().setFilterById(id)).use { c ->
            if (c == null || !c.moveToFirst()) return null
            // Each helper returns null for an absent column (index -1) instead of throwing.
            fun str(col: String): String? = c.getColumnIndex(col).let { if (it < 0) null else c.getString(it) }
            fun lng(col: String): Long? = c.getColumnIndex(col).let { if (it < 0) null else c.getLong(it) }
            fun int(col: String): Int? = c.getColumnIndex(col).let { if (it < 0) null else c.getInt(it) }
            // Any unlisted status, including pending or a missing column, becomes PENDING.
            val status = when (int(DownloadManager.COLUMN_STATUS)) {
                DownloadManager.STATUS_SUCCESSFUL -> SystemDownload.Status.COMPLETE
                DownloadManager.STATUS_FAILED -> SystemDownload.Status.FAILED
                DownloadManager.STATUS_PAUSED -> SystemDownload.Status.PAUSED
                DownloadManager.STATUS_RUNNING -> SystemDownload.Status.RUNNING
                else -> SystemDownload.Status.PENDING
            }
            // Zero or an absent column means no reason; any unlisted code becomes UNKNOWN.
            val reason = when (int(DownloadManager.COLUMN_REASON)) {
                null, 0 -> null
                DownloadManager.PAUSED_QUEUED_FOR_WIFI -> SystemDownload.Reason.QUEUED_FOR_WIFI
                DownloadManager.PAUSED_WAITING_FOR_NETWORK -> SystemDownload.Reason.WAITING_FOR_NETWORK
                DownloadManager.PAUSED_WAITING_TO_RETRY -> SystemDownload.Reason.WAITING_TO_RETRY
                DownloadManager.ERROR_CANNOT_RESUME -> SystemDownload.Reason.CANNOT_RESUME
                DownloadManager.ERROR_DEVICE_NOT_FOUND -> SystemDownload.Reason.DEVICE_NOT_FOUND
                DownloadManager.ERROR_FILE_ALREADY_EXISTS -> SystemDownload.Reason.FILE_ALREADY_EXISTS
                DownloadManager.ERROR_FILE_ERROR -> SystemDownload.Reason.FILE_ERROR
                DownloadManager.ERROR_HTTP_DATA_ERROR -> SystemDownload.Reason.HTTP_DATA_ERROR
                DownloadManager.ERROR_INSUFFICIENT_SPACE -> SystemDownload.Reason.INSUFFICIENT_SPACE
                DownloadManager.ERROR_TOO_MANY_REDIRECTS -> SystemDownload.Reason.TOO_MANY_REDIRECTS
                DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> SystemDownload.Reason.UNHANDLED_HTTP_CODE
                else -> SystemDownload.Reason.UNKNOWN
            }
            // Bytes so far default to 0; a negative total size becomes null, so callers never see
            // a negative size.
            return SystemDownload(
                id = id,
                status = status,
                uriString = str(DownloadManager.COLUMN_URI),
                reason = reason,
                downloadedBytes = lng(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR) ?: 0L,
                localUri = str(DownloadManager.COLUMN_LOCAL_URI),
                lastModifiedTimestamp = lng(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP),
                totalSizeBytes = lng(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)?.takeIf { it >= 0 }
            )
        }
    }

    /**
     * Takes the id returned by either enqueue method.
     */
    override fun removeDownload(id: Long) {
        manager.remove(id)
    }
}
