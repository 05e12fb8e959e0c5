package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Course operations take the sku as a String, except getDownloadedCourse and
 * calculateMbDownloaded, which take an Int, so callers convert between the two. Methods returning
 * Maybe can complete without a value, so callers must handle the empty case.
 */
interface CourseDownloadService {
    /**
     * Returns an [Observable] which emits a value whenever the downloader updates download progress,
     * for any video from any course
     *
     */
    fun getDownloadUpdateEventObservable(): Observable<DownloadUpdateEvent>

    /** The same stream as [getDownloadUpdateEventObservable]. */
    fun getDownloadUpdates(): Observable<DownloadUpdateEvent> = getDownloadUpdateEventObservable()
    /**
     * Adds course downloads to the DownloadService
     *
     * @param course The course whose videos will be downloaded
     */
    fun download(
        course: Course): Completable
    /**
     * Resumes downloading of a course
     *
     * @param courseSku The sku of the course to get downloads
     */
    fun resume(courseSku: String): Completable
    /**
     * Pauses downloading of a course
     *
     * @param courseSku The sku of the course to get downloads
     */
    fun pause(courseSku: String): Completable
    /**
     * Immediately stop and discard all state for any downloads related to this course.
     *
     * @param courseSku The sku of the course to get downloads
     */
    fun delete(courseSku: String): Completable
    /**
     * Pauses downloading of all queued courses
     */
    fun pauseAllDownloads(): Completable
    /**
     * Removes all the downloads in the local storage
     */
    fun clearAllDownloads(): Completable
    /**
     * Retrieve a list of all the course downloads
     *
     */
    fun getAllCourseDownloads(): Single<List<DownloadedCourse>>

    /** The same list as [getAllCourseDownloads]. */
    fun downloadedCourses(): Single<List<DownloadedCourse>> = getAllCourseDownloads()
    /**
     * Retrieve the download state of a single course
     *
     * @param courseSku The sku of the course to get downloads
     */
    fun getDownloadStateForCourse(courseSku: String): Single<CourseDownloadState>
    /**
     * Retrieve the course object for an offline course if it's available
     *
     * @param courseSku The sku of the course to get
     */
    fun getDownloadedCourse(courseSku: Int): Maybe<Course>
    /**
     * Retrieve the video filepath for a given video id
     *
     * @param videoId The id of the video to get
     */
    fun getVideoFilePath(videoId: Long): Maybe<String>
    /**
     * Retrieve an integer for the number of courses that are currently downloaded or downloading.
     *
     */
    fun getCourseDownloadCount(): Single<Int>
    /**
     * Retrieve the download state of a single video.
     *
     * @param videoId The id of the video to get
     */
    fun getDownloadStatus(videoId: Long): Single<VideoDownloadState>
    /**
     * Calculates the amount of MB downloaded for a [Course]
     *
     * @param courseSku  The sku of the course
     */
    fun calculateMbDownloaded(courseSku: Int): Single<Float>
    /**
     * Re-evaluates the state of the download queue and enqueues the next downloads.
     *
     */
    fun reEnqueueTop(): Completable

    /**
     * This is the course-level summary. PARTIALLY_FAILED exists only here because a course spans
     * several videos; VideoDownloadState has no such value.
     */
    enum class CourseDownloadState {
        NOT_DOWNLOADING,
        DOWNLOADING,
        QUEUED,
        WAITING_FOR_WIFI,
        WAITING_FOR_NETWORK,
        PAUSED,
        COMPLETE,
        PARTIALLY_FAILED,
        FAILED
    }

    /**
     * Same values as CourseDownloadState minus PARTIALLY_FAILED, so a single video either
     * completes or fails.
     */
    enum class VideoDownloadState {
        NOT_DOWNLOADING,
        DOWNLOADING,
        QUEUED,
        WAITING_FOR_WIFI,
        WAITING_FOR_NETWORK,
        PAUSED,
        COMPLETE,
        FAILED
    }

    data class DownloadedCourse @JvmOverloads constructor(
        val course: Course,
        val downloadState: CourseDownloadState = CourseDownloadState.NOT_DOWNLOADING,
        val downloadedMB: Float = 0f)
}
