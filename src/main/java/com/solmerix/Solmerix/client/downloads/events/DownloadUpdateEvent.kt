/*
 * Sealed set of events that announce download progress, connectivity changes and low storage, so a
 * when over them can cover every case without an else.
 */
package com.solmerix.Solmerix.client.downloads.events

import android.net.Uri
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService

sealed class DownloadUpdateEvent {
    data class VideoDownloadState(val videoId: Int, val downloadeStatus: CourseDownloadService.VideoDownloadState) : DownloadUpdateEvent()
    data class CourseDownloadState(val courseSku: Int, val downloadState: CourseDownloadService.CourseDownloadState) : DownloadUpdateEvent()
    /**
     * Carries a file's Uri together with a MIME type string.
     */
    data class FileDownloadState(val uriAndMime: Pair<Uri, String>) : DownloadUpdateEvent()
    object NetworkChange : DownloadUpdateEvent()
    object LowDeviceStorage : DownloadUpdateEvent()
}
