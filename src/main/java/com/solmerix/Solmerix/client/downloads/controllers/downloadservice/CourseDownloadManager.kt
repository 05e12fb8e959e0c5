/*
 * Tracks course downloads as one queue row per video, each holding its system download id and a
 * status, and reports changes through publisher. download starts a system download per video and
 * saves the course. pause, resume, delete and clearAllDownloads change rows and cancel or restart
 * system downloads. onDownloadCompleted, fed by the system broadcast, settles a row as complete or
 * failed through markFinished. The courses map caches Course objects for offline display and also
 * decides which courses refreshDownloads and clearAllDownloads announce, while notifyCourse
 * recomputes a course's state from its rows after each change.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import com.solmerix.Solmerix.util.system.NetworkChangeBroadcastReceiver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.downloads.controllers.DownloadBroadcastListener
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService.CourseDownloadState
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService.DownloadedCourse
import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService.VideoDownloadState
import com.solmerix.Solmerix.client.downloads.controllers.systemdownloader.AndroidDownloader
import com.solmerix.Solmerix.client.downloads.controllers.systemdownloader.SystemDownload
import com.solmerix.Solmerix.client.downloads.controllers.systemdownloader.SystemDownloader
import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueue
import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueue.DownloadStatus
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.Solmerix.client.downloads.usecases.DownloadPreferences
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import com.solmerix.Solmerix.core_library.usecase.course.offline.DestroyDownloadedCourseMetadata
import com.solmerix.Solmerix.core_library.usecase.course.offline.GetDownloadedCourses
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.configuration.ApiConfig
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's [CourseDownloadService]: a course's videos go into the download queue (Room) and
 * are fetched from the backend's `/sessions/{id}/download` by the system downloader; the
 * system's completion broadcast marks them complete.
 */
class CourseDownloadManager @JvmOverloads constructor(
    private val systemDownloader: SystemDownloader = AndroidDownloader(),
    private val queueProvider: () -> DownloadQueue = {
        SolmerixDatabase.getInstance(Solmerix.getContext()).downloadQueueItemDao()
    },
    private val settingsProvider: () -> DownloadPreferences = { DownloadPreferences() }
) : CourseDownloadService, DownloadBroadcastListener.DownloadCompletionListener,
    NetworkChangeBroadcastReceiver.Listener {

    /** Read at each use: the wifi-only setting belongs to the running app, not the first one seen. */
    private val downloadSettings: DownloadPreferences get() = settingsProvider()

    // Built on first use, so the database is not opened when the manager is created.
    private val queue: DownloadQueue by lazy { queueProvider() }

    /** The courses handed to [download] or read back from their stored metadata, by sku, so they can be shown offline. */
    private val courses = ConcurrentHashMap<Int, Course>()

    /** The downloaded classes' stored metadata (courses table and the rows beside it). */
    private val metadata by lazy { DestroyDownloadedCourseMetadata() }

    // Subscribers receive only events sent after they subscribe; nothing is replayed.
    private val publisher: PublishSubject<DownloadUpdateEvent> = PublishSubject.create()

    override fun getDownloadUpdateEventObservable(): Observable<DownloadUpdateEvent> = publisher

    // Trimming the base's trailing slash leaves one slash before the path: video 42 gives the base
    // followed by /sessions/42/download.
    private fun downloadUrl(videoId: Long): String =
        ApiConfig.getBaseUrl().trimEnd('/') + "/sessions/" + videoId + "/download"

    // Cancels the row's old system download, if any, starts a new one and returns a copy with the
    // new id and DOWNLOADING status; the caller must store the copy.
    private fun restarted(item: DownloadQueueItem, wifiOnly: Boolean): DownloadQueueItem {
        item.systemDownloadId?.let(systemDownloader::removeDownload)
        val systemId = systemDownloader.download(item.videoId, downloadUrl(item.videoId), wifiOnly)
        return item.copy(systemDownloadId = systemId, status = DownloadStatus.DOWNLOADING)
    }

    override fun download(course: Course): Completable {
        val videos = course.videos
        // A null or empty video list fails the call before anything is cached, started or stored.
        if (videos.isNullOrEmpty()) {
            return Completable.error(Throwable("download: course videos were null or empty"))
        }
        val sku = course.sku.toString()
        courses[course.sku] = course
        // defer runs the block at subscription, so the wifi-only setting is read and the system
        // downloads start then, while the caching above happens as soon as download is called.
        return Completable.defer {
            val wifiOnly = downloadSettings.shouldDownloadOnWifiOnly()
            val items = videos.map { v ->
                val id = v.id.toLong()
                val systemId = systemDownloader.download(id, downloadUrl(id), wifiOnly)
                // Each row's key joins sku and video id: course 12, video 7 gives 12-7.
                DownloadQueueItem(
                    courseSku = sku, videoId = id, downloadKey = "${course.sku}-${v.id}",
                    systemDownloadId = systemId, status = DownloadStatus.DOWNLOADING
                )
            }
            // The course is saved synchronously before the rows are written; completion, and with
            // it notifyCourse, waits for the upsert.
            metadata.database.downloadedCourseDao().save(course)
            queue.upsertDownloadQueueItems(items)
        }.doOnComplete { notifyCourse(course.sku) }
    }

    // Restarts only this course's PAUSED rows with fresh system downloads and stores them, then
    // marks the course's unfinished rows DOWNLOADING through the queue.
    override fun resume(courseSku: String): Completable =
        queue.getAllDownloadQueueItems()
            .flatMapCompletable { items ->
                val wifiOnly = downloadSettings.shouldDownloadOnWifiOnly()
                queue.upsertDownloadQueueItems(
                    items.filter { it.courseSku == courseSku && it.downloadStatus == DownloadStatus.PAUSED }
                        .map { restarted(it, wifiOnly) }
                )
            }
            .andThen(queue.setStatusOfUnfinishedDownloadsForCourse(courseSku, DownloadStatus.DOWNLOADING))
            .doOnComplete { notifyCourse(courseSku.toInt()) }

    // Statuses are set to PAUSED first so the read that follows finds them paused, and then each
    // paused row's system download is removed. The rows keep their old system ids, which restarted
    // cancels again on resume.
    override fun pause(courseSku: String): Completable =
        queue.setStatusOfUnfinishedDownloadsForCourse(courseSku, DownloadStatus.PAUSED)
            .andThen(queue.getAllDownloadQueueItems())
            .doOnSuccess { items ->
                items.filter { it.courseSku == courseSku && it.downloadStatus == DownloadStatus.PAUSED }
                    .forEach { it.systemDownloadId?.let(systemDownloader::removeDownload) }
            }
            .ignoreElement()
            .doOnComplete { notifyCourse(courseSku.toInt()) }

    // Cancels every system download of the course, removes its rows, runs metadata.courseWithSku
    // for it and then drops the cached course; the state published afterwards comes from no rows,
    // so it is NOT_DOWNLOADING.
    override fun delete(courseSku: String): Completable =
        queue.getAllDownloadQueueItems()
            .doOnSuccess { items ->
                items.filter { it.courseSku == courseSku }
                    .forEach { it.systemDownloadId?.let(systemDownloader::removeDownload) }
            }
            .ignoreElement()
            .andThen(queue.removeCourseDownloads(courseSku))
            .andThen(metadata.courseWithSku(courseSku.toInt()))
            .doOnComplete {
                courses.remove(courseSku.toInt())
                notifyCourse(courseSku.toInt())
            }

    // Pauses each course once: rows of courses 5, 5 and 9 give one pause for 5 and one for 9,
    // subscribed together by merge.
    override fun pauseAllDownloads(): Completable =
        queue.getAllDownloadQueueItems().flatMapCompletable { items ->
            Completable.merge(items.map { it.courseSku }.distinct().map { pause(it) })
        }

    // Cancels every system download, runs metadata.courseWithSku for each distinct sku one after
    // another, then empties the queue.
    override fun clearAllDownloads(): Completable =
        queue.getAllDownloadQueueItems()
            .doOnSuccess { items -> items.forEach { it.systemDownloadId?.let(systemDownloader::removeDownload) } }
            .flatMapCompletable { items ->
                Completable.concat(items.map { it.courseSku.toInt() }.distinct().map(metadata::courseWithSku))
            }
            .andThen(queue.removeAll())
            .doOnComplete {
                // The keys are copied before clearing so each cached course still gets its now
                // empty state published.
                val skus = courses.keys.toList()
                courses.clear()
                skus.forEach { notifyCourse(it) }
            }

    // Rows are grouped by sku; a group whose course is neither cached nor stored is left out.
    override fun getAllCourseDownloads(): Single<List<DownloadedCourse>> =
        queue.getAllDownloadQueueItems().map { items ->
            items.groupBy { it.courseSku }.mapNotNull { (sku, videos) ->
                stored(sku.toInt())?.let { DownloadedCourse(it, courseState(videos), mb(videos)) }
            }
        }

    override fun getDownloadStateForCourse(courseSku: String): Single<CourseDownloadState> =
        queue.getAllDownloadQueueItems().map { items -> courseState(items.filter { it.courseSku == courseSku }) }

    // A null from stored completes the Maybe empty.
    override fun getDownloadedCourse(courseSku: Int): Maybe<Course> = Maybe.fromCallable { stored(courseSku) }

    /** A downloaded course with its lessons and teacher: the one handed to [download], or after a restart its stored metadata. */
    private fun stored(sku: Int): Course? = courses[sku] ?: GetDownloadedCourses(metadata.database).givenSkuMaybe(sku).blockingGet()
        ?.also {
            // These database reads block the calling thread; the course found gets its lessons and
            // teacher and is cached, so later calls skip the reads.
            it.videos = metadata.database.videoMetadataDao().getVideosByParentClassSku(sku).blockingFirst()
            it.teacher = metadata.database.userDao().getTeacherOfCourse(sku).firstOrNull()
            courses[sku] = it
        }

    // Only rows that are COMPLETE and hold a system id qualify; if the system downloader no longer
    // knows the download or has no local URI for it, the result is empty.
    override fun getVideoFilePath(videoId: Long): Maybe<String> =
        queue.getDownloadQueueItemByVideoId(videoId)
            .filter { it.downloadStatus == DownloadStatus.COMPLETE && it.systemDownloadId != null }
            .flatMap { item ->
                systemDownloader.getSystemDownload(item.systemDownloadId!!)?.localUri
                    ?.let { Maybe.just(it) } ?: Maybe.empty()
            }

    // Counts distinct skus among the rows, so a course with any row counts once whatever its
    // status.
    override fun getCourseDownloadCount(): Single<Int> =
        queue.getAllDownloadQueueItems().map { items -> items.map { it.courseSku }.distinct().size }

    // A video with no row reads as NOT_DOWNLOADING.
    override fun getDownloadStatus(videoId: Long): Single<VideoDownloadState> =
        queue.getDownloadQueueItemByVideoId(videoId)
            .map { videoState(it.downloadStatus) }
            .toSingle(VideoDownloadState.NOT_DOWNLOADING)

    // The sku is compared as a string, matching how rows store it.
    override fun calculateMbDownloaded(courseSku: Int): Single<Float> =
        queue.getAllDownloadQueueItems().map { items -> mb(items.filter { it.courseSku == courseSku.toString() }) }

    override fun reEnqueueTop(): Completable = Completable.complete()

    /**
     * The system downloader finished [downloadId]: mark its video complete or failed. The
     * broadcast arrives on the main thread, so the queue work runs on an io thread.
     */
    override fun onDownloadCompleted(downloadId: Long) {
        // Both outcomes are dropped here; results reach listeners only through the publisher
        // events sent by markFinished.
        markFinished(downloadId).subscribeOn(Schedulers.io()).subscribe({ }, { })
    }

    // Paused rows are skipped, so a finish reported for one leaves it paused. A row becomes
    // COMPLETE only if the system reports COMPLETE; any other status, or a download the system no
    // longer knows, marks it FAILED.
    private fun markFinished(downloadId: Long): Completable =
        queue.getDownloadQueueItemBySystemId(downloadId).filter { it.downloadStatus != DownloadStatus.PAUSED }.flatMapCompletable { item ->
            val done = systemDownloader.getSystemDownload(downloadId)?.status == SystemDownload.Status.COMPLETE
            val status = if (done) DownloadStatus.COMPLETE else DownloadStatus.FAILED
            queue.setStatusOfDownloadQueueItem(item.videoId, status).doOnComplete {
                // The video's event goes out before its course's recomputed state.
                publisher.onNext(DownloadUpdateEvent.VideoDownloadState(item.videoId.toInt(), videoState(status)))
                notifyCourse(item.courseSku.toInt())
            }
        }

    /** The network came or went: the known courses' download states are published again. */
    override fun refreshDownloads() {
        // Only courses in the cache are published again.
        courses.keys.forEach { notifyCourse(it) }
    }

    private fun notifyCourse(sku: Int) {
        // Runs on the caller's thread and drops any error, so a failed read publishes nothing.
        getDownloadStateForCourse(sku.toString())
            .subscribe({ publisher.onNext(DownloadUpdateEvent.CourseDownloadState(sku, it)) }, { })
    }

    // Sums downloaded bytes over the rows whose system download still exists and converts them to
    // megabytes: 3145728 bytes give 3.0.
    private fun mb(items: List<DownloadQueueItem>): Float =
        items.mapNotNull { it.systemDownloadId?.let(systemDownloader::getSystemDownload)?.downloadedBytes }
            .sum() / (1024f * 1024f)

    // Statuses not listed here read as NOT_DOWNLOADING.
    private fun videoState(status: DownloadStatus): VideoDownloadState = when (status) {
        DownloadStatus.COMPLETE -> VideoDownloadState.COMPLETE
        DownloadStatus.FAILED -> VideoDownloadState.FAILED
        DownloadStatus.PAUSED -> VideoDownloadState.PAUSED
        DownloadStatus.QUEUED -> VideoDownloadState.QUEUED
        DownloadStatus.DOWNLOADING -> VideoDownloadState.DOWNLOADING
        else -> VideoDownloadState.NOT_DOWNLOADING
    }

    // The checks run in order and the first match wins: COMPLETE and FAILED rows give
    // PARTIALLY_FAILED, DOWNLOADING and FAILED give DOWNLOADING, COMPLETE and PAUSED give PAUSED,
    // and no rows give NOT_DOWNLOADING.
    private fun courseState(items: List<DownloadQueueItem>): CourseDownloadState {
        if (items.isEmpty()) return CourseDownloadState.NOT_DOWNLOADING
        val states = items.map { it.downloadStatus }
        return when {
            states.all { it == DownloadStatus.COMPLETE } -> CourseDownloadState.COMPLETE
            states.all { it == DownloadStatus.FAILED } -> CourseDownloadState.FAILED
            states.any { it == DownloadStatus.DOWNLOADING } -> CourseDownloadState.DOWNLOADING
            states.any { it == DownloadStatus.QUEUED } -> CourseDownloadState.QUEUED
            states.any { it == DownloadStatus.PAUSED } -> CourseDownloadState.PAUSED
            states.any { it == DownloadStatus.FAILED } -> CourseDownloadState.PARTIALLY_FAILED
            else -> CourseDownloadState.NOT_DOWNLOADING
        }
    }
}
