package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.skillshareapi.api.models.Course

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

interface DownloadService {
    /**
     * Per-video states. CourseDownloadState mirrors these and adds PARTIALLY_FAILED for mixed
     * results.
     */
    enum class VideoDownloadState {
        NOT_DOWNLOADING,
        DOWNLOADING,
        QUEUED,
        WAITING_FOR_WIFI,
        WAITING_FOR_NETWORK,
        PAUSED,
        COMPLETE,
        FAILED;
    }

    enum class CourseDownloadState {
        /**
         * For when the course hasn't started downloading
         * */
        NOT_DOWNLOADING,
        DOWNLOADING,
        QUEUED,
        WAITING_FOR_WIFI,
        WAITING_FOR_NETWORK,
        PAUSED,
        COMPLETE,

        /**
         * For when 1, but not all, videos in the course get to the [VideoDownloadState.FAILED] state.
         * */
        PARTIALLY_FAILED,

        /**
         * All videos in the course have reached the [VideoDownloadState.FAILED] state
         * */
        FAILED;
    }

    /**
     * JvmOverloads generates Java constructors for the defaulted fields. A new entry defaults to
     * NOT_DOWNLOADING with 0 MB downloaded.
     */
    data class DownloadedCourse @JvmOverloads constructor(
            val course: Course,
            val downloadState: CourseDownloadState = CourseDownloadState.NOT_DOWNLOADING,
            val downloadedMB: Float = 0.0f
    )

    /**
     * Add all videos in the given course to the download queue.
     */
    fun download(course: Course): Completable

    /**
     * Removes the course's videos from the download queue and removes the downloaded files from the device.
     */
    fun delete(courseSku: String): Completable

    /**
     * Returns the current download state for the given video.
     */
    fun getDownloadStatus(videoId: Long): Single<VideoDownloadState>

    /**
     * Removes all downloads from the queue and deletes the files from the device.
     */
    fun clearAllDownloads(): Completable

    /**
     * Pause downloading the given course.
     */
    fun pause(courseSku: String): Completable

    /**
     * Re-enqueue the given course such that it continues downloading.
     */
    fun resume(courseSku: String): Completable

    fun getVideoFilePath(videoId: Long): Maybe<String>

    /**
     * Gets a list of all downloaded courses and their download state.
     */
    fun getAllCourseDownloads(): Single<List<DownloadedCourse>>

    fun getDownloadUpdateEventObservable(): Observable<DownloadUpdateEvent>

    /**
     * Calculates total downloaded MBs for a specific course
     */
    fun calculateMbDownloaded(courseSku: Int): Single<Float>

    fun reEnqueueTop(): Completable

    fun getDownloadedCourse(courseSku: Int): Maybe<Course>

    fun pauseAllDownloads(): Completable

    fun getDownloadStateForCourse(courseSku: String): Single<CourseDownloadState>

    fun getCourseDownloadCount(): Single<Int>
}

/**
 * Joins sku and video id with a hyphen. For example, sku "abc" and video 42 give "abc-42", and
 * getFilename turns that into ".abc-42.mp4".
 */
fun getDefaultDownloadKey(courseSku: String, videoId: Long) = "$courseSku-$videoId"
