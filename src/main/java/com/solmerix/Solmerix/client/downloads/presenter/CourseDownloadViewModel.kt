/*
 * Carries one course's display data for the layouts, built either from explicit values or from a
 * service DownloadedCourse through the secondary constructor, which copies the course fields and
 * downloaded megabytes across. The service download state is kept as given and translated into a
 * view-side state through the nested enum's mapper, which supplies downloadState's default.
 * downloadState, fileSizeMegabytes and downloadedMegabytes are vars, so they can drift from the
 * stored service state after construction.
 */
package com.solmerix.Solmerix.client.downloads.presenter

import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService.CourseDownloadState
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService.DownloadedCourse

/**
 * Downloaded course meta data for use in the View (layouts).
 */
data class CourseDownloadViewModel @JvmOverloads constructor(
    val sku: Int,
    val title: String,
    val imageHuge: String,
    val imageThumbnail: String,
    val teacherName: String,
    var fileSizeMegabytes: Float,
    val serviceDownloadState: CourseDownloadState,
    // The view state of the download defaults to the one mapped from the service state and
    // can be updated later, as can the downloaded megabytes.
    var downloadState: DownloadViewState = DownloadViewState.mapFromService(serviceDownloadState),
    var downloadedMegabytes: Float) {

    /**
     * View-side download states, eight named after service states, plus a fallback for everything
     * else.
     */
    enum class DownloadViewState {
        //--- Download States
        COMPLETE, PAUSED, WAITING_FOR_WIFI, WAITING_FOR_NETWORK, QUEUED, DOWNLOADING, FAILED, PARTIALLY_FAILED,

        /**
         * Used whenever the service state is null or has no matching branch in mapFromService.
         */
        NOT_DOWNLOADING;

        companion object {
            /**
             * Accepts a nullable state so that callers without a service state still get a usable
             * view state, for example null gives NOT_DOWNLOADING.
             */
            fun mapFromService(serviceState: CourseDownloadState?): DownloadViewState {
                // Each listed service state maps to the view state of the same name, and any value
                // not listed falls through to else.
                return when(serviceState) {
                    CourseDownloadState.COMPLETE -> DownloadViewState.COMPLETE
                    CourseDownloadState.PAUSED -> DownloadViewState.PAUSED
                    CourseDownloadState.QUEUED -> DownloadViewState.QUEUED
                    CourseDownloadState.WAITING_FOR_NETWORK -> DownloadViewState.WAITING_FOR_NETWORK
                    CourseDownloadState.WAITING_FOR_WIFI -> DownloadViewState.WAITING_FOR_WIFI
                    CourseDownloadState.DOWNLOADING -> DownloadViewState.DOWNLOADING
                    CourseDownloadState.FAILED -> DownloadViewState.FAILED
                    CourseDownloadState.PARTIALLY_FAILED -> DownloadViewState.PARTIALLY_FAILED
                    else -> DownloadViewState.NOT_DOWNLOADING
                }
            }
        }
    }

    // *****************************  INSTANTIATE FROM *****************************

    // Instantiate a CDViewModel object from a DownloadedCourse object.
    constructor(downloadedCourse: DownloadedCourse) : this(
            sku = downloadedCourse.course.sku,
            title = downloadedCourse.course.title,
            imageHuge = downloadedCourse.course.imageHuge,
            imageThumbnail = downloadedCourse.course.imageThumbnail,
            teacherName = downloadedCourse.course.teacher.fullname,
            fileSizeMegabytes = downloadedCourse.course.totalSize,
            serviceDownloadState = downloadedCourse.downloadState,
            downloadedMegabytes = downloadedCourse.downloadedMB
    )
}
