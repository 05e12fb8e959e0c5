/*
 * Manages offline video downloads for courses by keeping each video in a stored download queue,
 * handing queued videos to a system downloader, and correcting the stored status to match the
 * system downloader whenever a system download is looked up. Public actions such as download,
 * pause, resume and delete change queue rows first and then run the enqueue pass again so other
 * courses can start. The finished-download and network-change callbacks also start that pass.
 * State queries turn queue status into service states and check the network and the Wi-Fi-only
 * setting for queued items. Every change is sent on one subject that observers listen to, and
 * background work started here is tracked in the shared composite disposable.
 */
package com.solmerix.Solmerix.client.downloads.controllers.downloadservice

import androidx.annotation.VisibleForTesting

import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.downloads.controllers.DownloadBroadcastListener
import com.solmerix.Solmerix.client.downloads.controllers.DownloadFileSystemManager
import com.solmerix.Solmerix.client.downloads.controllers.systemdownloader.AndroidDownloader
import com.solmerix.Solmerix.client.downloads.controllers.systemdownloader.SystemDownload
import com.solmerix.Solmerix.client.downloads.controllers.systemdownloader.SystemDownloader
import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueue
import com.solmerix.Solmerix.client.downloads.events.DownloadUpdateEvent
import com.solmerix.Solmerix.client.downloads.usecases.DownloadPreferences
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueCourse
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk
import com.solmerix.Solmerix.util.ImageUtils
import com.solmerix.Solmerix.util.analytics.mixpanel.DownloadCancelClassEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.DownloadCompleteClassEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.DownloadDeleteClassEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.DownloadStartClassEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.Solmerix.util.system.NetworkChangeBroadcastReceiver
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.VideoMetadata
import com.solmerix.skillsharecore.exception.ExceptionHandler
import com.solmerix.skillsharecore.exception.SSExceptionHandler
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactMaybeObserver
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class DownloadManager @JvmOverloads constructor(
        private val exceptionHandler: ExceptionHandler = SSExceptionHandler,
        private val systemDownloader: SystemDownloader = AndroidDownloader(),
        private val networkManager: NetworkStateObserver = NetworkManager.getInstance(Solmerix.getContext()),
        private val downloadQueue: DownloadQueue = SolmerixDatabase.getInstance(Solmerix.getContext()).downloadQueueItemDao(),
        private val downloadSettings: DownloadPreferences = DownloadPreferences(),
        private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider(),
        private val compositeDisposable: CompositeDisposable = CompositeDisposable(),
        private val fileSystemManager: DownloadFileSystemManager = DownloadFileSystemManager()

):
        DownloadService,
        DownloadBroadcastListener.DownloadCompletionListener,
        NetworkChangeBroadcastReceiver.Listener {
    /**
     * Whether the low partition space alert has already been shown.
     */
    private var showedAlert = false

    /**
     * Source of every download event. Every onNext here runs inside synchronized on this subject,
     * so emissions from different worker threads reach subscribers one after another, as Rx
     * requires of a subject.
     */
    private val downloadUpdateEventPublisher: PublishSubject<DownloadUpdateEvent> = PublishSubject.create()

    /** the maximum number of courses which will be downloaded simultaneously. */
    private val maxCourses = 999

    /**
     * Observers subscribe here; the subscribeOn affects only where the subscription is set up, not
     * the thread on which events are emitted.
     */
    override val downloadUpdateEventObservable: Observable<DownloadUpdateEvent> =
            downloadUpdateEventPublisher.subscribeOn(schedulerProvider.io())

    /**
     * Returns an error Completable when the course has no videos. Otherwise the queue rows must be
     * stored before enqueueCourse runs, because that step reads the course back from the queue.
     */
    override fun download(course: Course): Completable {
        if (course.videos.isNullOrEmpty()) {
            // The error is created lazily by the supplier, so each subscriber gets its own
            // Throwable.
            return Completable.error({ Throwable("download: course videos were null or empty") })
        } else {
            // One QUEUED row per video. The download key joins the parent SKU and the video id
            // with a dash, e.g. SKU 123 and video 45 give "123-45". That key later names the file
            // in the file system manager.
            val queueItems = course.videos.map {
                DownloadQueueItem(
                        courseSku = it.parentCourseSku.toString(),
                        videoId = it.id,
                        downloadKey = "${it.parentCourseSku}-${it.id}",
                        status = DownloadQueue.DownloadStatus.QUEUED
                )
            }

            val queueItemsUpsert: Completable = downloadQueue.upsertDownloadQueueItems(queueItems)
                    .subscribeOn(schedulerProvider.io())
                    .doOnComplete {
                        // Course and video events go out only after the upsert completes, so
                        // observers read the new QUEUED rows.
                        notifyCourseStateUpdate(course.sku.toString())
                        queueItems.forEach { notifyVideoStateUpdate(it.videoId) }
                    }

            return queueItemsUpsert
                    .doOnSubscribe {
                        "Adding course to queue: $course"
                        // The start analytics event fires on subscription, before the upsert has
                        // finished.
                        logDownloadStartMixpanelEvent(course)
                    }
                    .doOnComplete {
                        // Saving metadata and fetching thumbnails are fire-and-forget
                        // subscriptions, so their failures do not fail this Completable.
                        saveCourseMetadata(course)
                        downloadCourseThumbnails(course)
                    }
                    .andThen(enqueueCourse(course.sku.toString()))
        }
    }

    /**
     * concatMapSingle handles saved courses one at a time and keeps their order. Each course gets
     * its queue state, then a filled-in total size, then the megabytes downloaded so far. If a
     * course has no queue row, the state lookup errors and the whole list fails.
     */
    override fun getAllCourseDownloads(): Single<List<DownloadService.DownloadedCourse>> {
        return SolmerixSdk.Downloads.get()
                .listAll()
                .flatMapObservable { Observable.fromIterable(it) }
                .concatMapSingle { course ->
                    getDownloadStateForCourse(course.sku.toString())
                            .map { DownloadService.DownloadedCourse(course, it) }
                }
                .concatMapSingle(this::hydrateCourseSize)
                .concatMapSingle { course ->
                    calculateMbDownloaded(course.course.sku)
                            .map { course.copy(mbDownloaded = it) }
                }
                .toList()
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * Counts every course in the queue, including finished ones.
     */
    override fun getCourseDownloadCount(): Single<Int> {
        return getAllDownloadQueueCourses()
                .map { it.size }
    }

    /**
     * Reads the course's queue row and maps its stored status. Only a QUEUED course also depends
     * on the network and the Wi-Fi setting.
     */
    override fun getDownloadStateForCourse(courseSku: String): Single<DownloadService.CourseDownloadState> {
        return getDownloadQueueCourse(courseSku)
                .doOnSubscribe { "Finding dl service state for course: $courseSku" }
                .flatMap { "Finding dl service state from: $it" ; getDownloadServiceStatusForCourse(it) }
    }

    /**
     * A video with no queue row reports NOT_DOWNLOADING instead of an error.
     */
    override fun getDownloadStatus(videoId: Long): Single<DownloadService.VideoDownloadState> {
        return getDownloadQueueItem(videoId)
                .flatMapSingleElement(this::getDownloadServiceStatusForItem)
                .switchIfEmpty(Single.just(DownloadService.VideoDownloadState.NOT_DOWNLOADING))
    }

    /**
     * Order matters: unfinished system downloads and their partial files are removed first, while
     * finished ones are kept. Then the course's queue rows become PAUSED, and the enqueue pass
     * runs so that a free slot can go to another course.
     */
    override fun pause(courseSku: String): Completable {
        return removeSystemDownloads(courseSku, false)
                .flatMapCompletable { setQueueStatusOfCourse(courseSku, DownloadQueue.DownloadStatus.PAUSED) }
                .andThen(reEnqueueTop())
    }

    /**
     * The status must be QUEUED before enqueueCourse runs, because enqueueCourse proceeds only for
     * a queued or waiting course.
     */
    override fun resume(courseSku: String): Completable {
        return setQueueStatusOfCourse(courseSku, DownloadQueue.DownloadStatus.QUEUED)
                .andThen(enqueueCourse(courseSku))
    }

    /**
     * Deletes a course in this order: analytics, system downloads and files, including finished
     * ones, then queue rows, then saved course metadata. It then clears the low-space flag and
     * runs the enqueue pass. courseSku must parse as an Int, because toInt throws on anything
     * else.
     */
    override fun delete(courseSku: String): Completable {
        return getDownloadQueueCourse(courseSku)
                .flatMapCompletable {
                    when (it.status) {
                        // A course already COMPLETE counts as deleted; any other status counts as
                        // a cancelled download.
                        DownloadQueue.DownloadStatus.COMPLETE -> logDownloadDeletedEvent(courseSku)
                        else -> logDownloadCancelledEvent(courseSku)
                    }
                }
                .andThen(removeSystemDownloads(courseSku, true))
                .flatMapCompletable { removeCourseFromQueue(courseSku) }
                .andThen(SolmerixSdk.Downloads.destroy().courseWithSku(courseSku.toInt()))
                .doOnComplete { showedAlert = false }
                .andThen(reEnqueueTop())
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * Runs three checks, and all must give true: enough free space, which also raises the
     * low-space alert when space is short; fewer than maxCourses courses DOWNLOADING; and the
     * course being queued or waiting. If any check is false, the filter leaves the Maybe empty and
     * the Completable completes without starting anything. Otherwise each QUEUED video with no
     * system download, or a FAILED one, is sent to the system downloader.
     */
    private fun enqueueCourse(courseSku: String): Completable {
        return Single.merge(listOf(
                Single.fromCallable { fileSystemManager.hasSufficientSpace() }
                        .doOnSuccess { hasSpace -> if (!hasSpace) showLowPartitionSpaceAlertIfNeeded() }
                        .subscribeOn(schedulerProvider.io()),
                getAllDownloadQueueCourses().map { courses ->
                    courses.count { it.status == DownloadQueue.DownloadStatus.DOWNLOADING } < maxCourses
                },
                getDownloadStateForCourse(courseSku)
                        .map {
                            // A course waiting for Wi-Fi or network still passes, because the
                            // system downloader is given the Wi-Fi-only flag and holds the
                            // download until a connection exists.
                            when (it) {
                                DownloadService.CourseDownloadState.QUEUED,
                                DownloadService.CourseDownloadState.WAITING_FOR_WIFI,
                                DownloadService.CourseDownloadState.WAITING_FOR_NETWORK -> true
                                else -> false
                            }
                        }
                        .doOnSuccess { "Course is queued" }
        ))
                .all { it }
                .subscribeOn(schedulerProvider.io())
                .filter { it }
                .flatMapSingleElement { getDownloadQueueCourse(courseSku) }
                .observeOn(schedulerProvider.computation()) // push this to calculation thread
                .map {
                    "enquing course: $it"
                    // Reads the course's queue items after the checks pass, so the list reflects
                    // the latest writes.
                    it.downloadQueueItems
                }
                .map { items ->
                    items.filter { it.status == DownloadQueue.DownloadStatus.QUEUED }
                }
                // push the system download lookup below back to the IO thread
                .observeOn(schedulerProvider.io())
                // keep only videos with no system download status or a failed one
                .map { queuedVideos ->
                    queuedVideos.filter {
                        // A row with no system download id has no system download, so it passes as
                        // null. Calling getSystemDownload here may also queue a status correction
                        // for the row.
                        listOf(SystemDownload.Status.FAILED, null).contains(getSystemDownload(it)?.status)
                    }
                }
                .flatMapCompletable { unstartedVideos ->
                    Completable.fromAction {
                        // Each video is sent in its own fire-and-forget subscription, so this
                        // Completable can finish before the system downloader has accepted the
                        // videos.
                        unstartedVideos.forEach { sendToDownloadManager(it.videoId) }
                    }
                }
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * Returns null when the row has no system download id or the downloader knows no such
     * download. If the downloader's status, mapped to a queue status, differs from the row's
     * status, the row is corrected in a separate subscription and a video event follows. For
     * example, a row stored as DOWNLOADING whose system download is COMPLETE is rewritten as
     * COMPLETE.
     */
    private fun getSystemDownload(item: DownloadQueueItem): SystemDownload? {
        return item.systemDownloadId?.let { systemDownloadId ->
            val systemDownload = systemDownloader.getSystemDownload(systemDownloadId)

            systemDownload?.status?.toDownloadQueueStatus()?.let { queueDownloadStatus ->
                if (item.status != queueDownloadStatus) {
                    // The correction is written asynchronously, so the item passed in still holds
                    // its old status when this function returns.
                    val fixedStatus = downloadQueue.setStatusOfDownloadQueueItem(item.videoId, systemDownload.status.toDownloadQueueStatus())
                            .doOnComplete { notifyVideoStateUpdate(item.videoId) }
                            .subscribeOn(schedulerProvider.io())
                    fixedStatus.subscribe(CompactCompletableObserver(compositeDisposable))
                }
            }

            // This returns from getSystemDownload itself, not only from the let lambda.
            return systemDownload
        }
    }

    /**
     * Restarts eligible courses: every course that is not COMPLETE, in the order the queue returns
     * them, up to maxCourses, each through enqueueCourse. The lock covers only building the chain,
     * not the work done once it is subscribed.
     */
    @Synchronized override fun reEnqueueTop(): Completable {
        return getAllDownloadQueueCourses()
                .map { courses ->
                    var logString = ""
                    courses.forEach { logString += ", $it" }
                    // Only COMPLETE courses are skipped here. Paused courses are still handed on,
                    // and enqueueCourse's own state check then rejects them.
                    courses.filter { it.status != DownloadQueue.DownloadStatus.COMPLETE }
                }
                .map { it.take(maxCourses) }
                .flatMapCompletable { courses ->
                    var logString = ""
                    courses.forEach { logString += ", $it" }
                    // mergeDelayError lets every course's enqueue finish before any error is
                    // reported, so one failing course does not stop the others.
                    Completable.mergeDelayError(courses
                            .map { enqueueCourse(it.courseSku) })
                }
    }

    /**
     * Pauses every unfinished course at once. Each pause also runs the enqueue pass again, which
     * leaves paused courses alone.
     */
    override fun pauseAllDownloads(): Completable {
        return getAllDownloadQueueCourses()
                .map {
                    // Finished courses are left alone, so their files stay on disk.
                    it.filter { it.status != DownloadQueue.DownloadStatus.COMPLETE }
                }
                .flatMapCompletable {
                    // As in reEnqueueTop, one course failing to pause does not stop the others;
                    // errors come after all of them finish.
                    Completable.mergeDelayError(it
                        .map { pause(it.courseSku) })
                }
    }

    /**
     * Runs when the system downloader reports that a download ended. The row is marked COMPLETE
     * and its file moved only if the system download status is COMPLETE. If the course as a whole
     * then reads COMPLETE, a course event and a completion event are sent. At any step, an empty
     * result just completes, so the enqueue pass still runs afterwards.
     */
    override fun onDownloadIdFinished(downloadId: Long) {
        downloadQueue.getDownloadQueueItemBySystemId(downloadId)
                .doOnSuccess { "Found $it" }
                .filter { getSystemDownload(it)?.status == SystemDownload.Status.COMPLETE }
                .flatMap { item -> downloadQueue.setStatusOfDownloadQueueItem(item.videoId, DownloadQueue.DownloadStatus.COMPLETE).andThen(Maybe.just(item)) }
                // move the downloaded file to our own places
                .doOnSuccess { fileSystemManager.moveFile(it.downloadKey) }
                .flatMapSingleElement { getDownloadQueueCourse(it.courseSku) }
                .filter { it.status == DownloadQueue.DownloadStatus.COMPLETE }
                .doOnSuccess { notifyCourseStateUpdate(it.courseSku) }
                .flatMapCompletable { logDownloadCompletedEvent(it.courseSku) }
                .andThen(reEnqueueTop())
                .subscribeOn(schedulerProvider.io())
                .subscribe(CompactCompletableObserver(compositeDisposable))
    }

    /**
     * UIs hear about the change first; then the enqueue pass runs so that courses waiting for a
     * connection can start.
     */
    override fun onNetworkStatusChange() {
        // notify any interested UIs that the network has changed
        synchronized(downloadUpdateEventPublisher) { downloadUpdateEventPublisher.onNext(DownloadUpdateEvent.NetworkChange) }

        // notify download service that it should now resume downloading some other items
        reEnqueueTop().subscribe(CompactCompletableObserver(compositeDisposable))
    }

    /**
     * Checks in this order: Wi-Fi-only and not on Wi-Fi gives WAITING_FOR_WIFI; otherwise no
     * network gives WAITING_FOR_NETWORK; otherwise QUEUED. For example, Wi-Fi-only with no
     * connection at all gives WAITING_FOR_WIFI, because the first branch wins.
     */
    private fun getNetworkSensitiveQueueStatus(): Single<DownloadService.VideoDownloadState> {
        return shouldDownloadOnWifiOnly()
                .doOnSubscribe { }
                .map{
                    "WifiOnly: $it"
                    networkManager.isConnectedToWifi()
                    networkManager.isNetworkAvailable()

                    when {
                        // wait for wifi if the user only wants to download over wifi
                        networkManager.isConnectedToWifi().not() && it     -> DownloadService.VideoDownloadState.WAITING_FOR_WIFI
                        // wait until a network connection is available
                        networkManager.isNetworkAvailable().not() -> DownloadService.VideoDownloadState.WAITING_FOR_NETWORK
                        else -> DownloadService.VideoDownloadState.QUEUED
                    }
                }
    }

    /**
     * The mapping goes name for name and is complete, as a when expression requires, though the
     * source only ever produces WAITING_FOR_WIFI, WAITING_FOR_NETWORK or QUEUED.
     */
    private fun getNetworkSensitiveCourseQueuedStatus(): Single<DownloadService.CourseDownloadState> {
        return getNetworkSensitiveQueueStatus()
                .map {
                    when (it) {
                        DownloadService.VideoDownloadState.WAITING_FOR_NETWORK -> DownloadService.CourseDownloadState.WAITING_FOR_NETWORK
                        DownloadService.VideoDownloadState.WAITING_FOR_WIFI -> DownloadService.CourseDownloadState.WAITING_FOR_WIFI
                        DownloadService.VideoDownloadState.DOWNLOADING -> DownloadService.CourseDownloadState.DOWNLOADING
                        DownloadService.VideoDownloadState.NOT_DOWNLOADING -> DownloadService.CourseDownloadState.NOT_DOWNLOADING
                        DownloadService.VideoDownloadState.QUEUED -> DownloadService.CourseDownloadState.QUEUED
                        DownloadService.VideoDownloadState.PAUSED -> DownloadService.CourseDownloadState.PAUSED
                        DownloadService.VideoDownloadState.COMPLETE -> DownloadService.CourseDownloadState.COMPLETE
                        DownloadService.VideoDownloadState.FAILED -> DownloadService.CourseDownloadState.FAILED
                    }
                }
    }

    /**
     * Reads the course metadata saved by saveCourseMetadata, and is empty if none was saved.
     */
    override fun getDownloadedCourse(courseSku: Int): Maybe<Course> {
        return SolmerixSdk.Downloads.get()
                .givenSkuMaybe(courseSku)
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * parseInt throws when it is called on a non-numeric SKU, before any Maybe exists.
     */
    private fun getDownloadedCourseBySku(courseSku: String): Maybe<Course> {
        return getDownloadedCourse(Integer.parseInt(courseSku))
    }

    /**
     * Given a course SKU, return the total amount (MB) of video that has been downloaded.
     */
    override fun calculateMbDownloaded(courseSku: Int): Single<Float> = getDownloadQueueCourse(courseSku.toString())
            .map { it.downloadQueueItems }
            .map { items -> items.filter { it.systemDownloadId != null } }
            .map { items ->
                items.map {
                    // A row whose system download can no longer be found adds 0 bytes. Getting the
                    // byte count may also correct the row's status.
                    getSystemDownload(it)?.downloadedBytes ?: 0L
                }
            }
            .map {
                // The bytes are summed as Long, so large totals do not overflow before conversion.
                // For example, 3,145,728 bytes becomes 3145728 / 1024 / 1024 = 3.0 MB.
                it.fold(0L) { sum, next ->
                    sum + next
                }
            }
            .map { it / 1024f / 1024f }

    /**
     * Empty when the video has no queue row or no file exists for its download key. A COMPLETE row
     * with no file also logs a warning with extra details for diagnosis, but the result is still
     * empty.
     */
    override fun getVideoFilePath(videoId: Long): Maybe<String> {
        return getDownloadQueueItem(videoId)
                .flatMap {
                    val path = fileSystemManager.getFilePath(it.downloadKey)

                    // The extras are attached before logException so that they go with that
                    // warning.
                    if (it.status == DownloadQueue.DownloadStatus.COMPLETE && path == null) {
                        exceptionHandler.addExtraToNextException("Video ID", "$videoId")
                        exceptionHandler.addExtraToNextException("FSM FilePath", path)
                        exceptionHandler.addExtraToNextException("Queue Item", "$it")
                        val systemDownload = getSystemDownload(it)
                        exceptionHandler.addExtraToNextException("System Download", "$systemDownload")
                        exceptionHandler.addExtraToNextException("DownloadManager URI", systemDownload?.localUri)
                        exceptionHandler.logException(Throwable("Filepath not found for completed download"), ExceptionHandler.Level.WARNING)
                    }
                    // An empty Maybe means there is nothing to play from local storage.
                    if (path != null) Maybe.just(path) else Maybe.empty()
                }
    }

    /**
     * Deletes every course in the queue, finished or not. With merge, the first error cancels the
     * deletes still running.
     */
    override fun clearAllDownloads(): Completable {
        return getAllDownloadQueueCourses()
                .flatMapCompletable {
                    // Each delete also runs the enqueue pass and resets the low-space flag.
                    Completable.merge(it.map { delete(it.courseSku) })
                }
    }

    /**
     * Gets the video's current state and sends it as a VideoUpdate. The subscription is
     * fire-and-forget and is tracked in the composite disposable.
     */
    private fun notifyVideoStateUpdate(videoId: Long) {
        getDownloadStatus(videoId).subscribe(CompactSingleObserver(compositeDisposable, { state ->
            synchronized(downloadUpdateEventPublisher) { downloadUpdateEventPublisher.onNext(DownloadUpdateEvent.VideoUpdate(videoId, state)) }
        }))
    }

    /**
     * Same as the video notification, for a whole course, sent as a CourseUpdate.
     */
    private fun notifyCourseStateUpdate(courseSku: String) {
        getDownloadStateForCourse(courseSku)
                .doOnSuccess { state ->
                    synchronized(downloadUpdateEventPublisher) { downloadUpdateEventPublisher.onNext(DownloadUpdateEvent.CourseUpdate(courseSku, state)) }
                }
                .subscribe(CompactSingleObserver(compositeDisposable))
    }

    /**
     * Thumbnails are fetched only once the course has a download state other than NOT_DOWNLOADING.
     */
    private fun downloadCourseThumbnails(course: Course) {
        getDownloadStateForCourse(course.sku.toString())
                .filter { it != DownloadService.CourseDownloadState.NOT_DOWNLOADING }
                .subscribe(CompactMaybeObserver(compositeDisposable, {
                    // Loads every video's thumbnail through ImageUtils without showing it.
                    course.videos.forEach { video -> downloadCourseThumbnail(video) }
                }))
    }

    @VisibleForTesting
    fun downloadCourseThumbnail(video: VideoMetadata) {
        // Uses the application context, so no screen has to be alive.
        ImageUtils.loadWithoutDisplaying(Solmerix.getContext(), video.videoThumbnailUrl)
    }

    @VisibleForTesting
    fun logDownloadStartMixpanelEvent(course: Course) {
        // Records the start event with the whole Course.
        MixpanelTracker.track(DownloadStartClassEvent(course))
    }

    /**
     * Completes without tracking when no saved course matches. onErrorComplete makes sure an
     * analytics failure never fails the caller's chain, such as the completion path in
     * onDownloadIdFinished.
     */
    @VisibleForTesting fun logDownloadCompletedEvent(courseSku: String): Completable =
            getDownloadedCourseBySku(courseSku)
                    .flatMapCompletable { Completable.fromAction { MixpanelTracker.track(DownloadCompleteClassEvent(it)) } }
                    .onErrorComplete()

    /**
     * Used by delete for finished courses; as with completion, a failure here does not stop the
     * delete.
     */
    @VisibleForTesting fun logDownloadDeletedEvent(courseSku: String): Completable =
            getDownloadedCourseBySku(courseSku)
                    .flatMapCompletable { Completable.fromAction { MixpanelTracker.track(DownloadDeleteClassEvent(it)) } }
                    .onErrorComplete()

    /**
     * Used by delete for courses that had not finished.
     */
    @VisibleForTesting fun logDownloadCancelledEvent(courseSku: String): Completable =
            getDownloadedCourseBySku(courseSku)
                    .flatMapCompletable { Completable.fromAction { MixpanelTracker.track(DownloadCancelClassEvent(it)) } }
                    .onErrorComplete()

    /**
     * Stores the course so that saved-course lookups, analytics and getAllCourseDownloads can find
     * it later. A failure is only logged as a warning.
     */
    private fun saveCourseMetadata(course: Course) {
        SolmerixSdk.Downloads.save()
                .course(course)
                .subscribeOn(schedulerProvider.io())
                .subscribe(CompactCompletableObserver(compositeDisposable, errorHandler = {
                    exceptionHandler.logException(it, ExceptionHandler.Level.WARNING)
                }))
    }

    /**
     * Sends one course update after the queue write, not one event per video.
     */
    private fun setQueueStatusOfCourse(courseSku: String, status: DownloadQueue.DownloadStatus): Completable {
        return downloadQueue.setStatusOfUnfinishedDownloadsForCourse(courseSku, status)
                .doOnComplete{ notifyCourseStateUpdate(courseSku) }
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * The course event sent afterwards shows that the course has left the queue.
     */
    private fun removeCourseFromQueue(courseSku: String): Completable {
        return downloadQueue
                .removeCourseDownloads(courseSku)
                .doOnComplete { notifyCourseStateUpdate(courseSku) }
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * Fills in the size of a downloaded course from the server when it is missing.
     */
    private fun hydrateCourseSize(course: DownloadService.DownloadedCourse): Single<DownloadService.DownloadedCourse> {
        // A totalSize of 0 means the size is unknown. The size is fetched only then, and only when
        // a network is available.
        return when {
            // if we're missing size data and the network is on, we'll get the data from the server
            course.course.totalSize == 0f && networkManager.isNetworkAvailable() -> {
                // apply changes the course object in place. On a request error, the course passes
                // through unchanged with size 0.
                SolmerixSdk.Video.getCourseDownloadSize(course.course.sku)
                        .inMB()
                        .map { totalSize -> course.apply { this.course.totalSize = totalSize } }
                        .onErrorReturn { course }
            }
            else -> Single.just(course)
        }
    }

    /**
     * Removes the system downloads and files of a course's queue items; completed ones only if [includeCompleted] is set.
     */
    private fun removeSystemDownloads(courseSku: String, includeCompleted: Boolean): Single<DownloadQueueCourse> {
        // Emits the course's queue row after the cleanup, so callers can chain on it. A missing
        // row gives an error, and nothing is removed.
        val courseStored = downloadQueue.getDownloadQueueCourse(courseSku).subscribeOn(schedulerProvider.io())

        return courseStored.doOnSuccess { downloadItems ->
            //if any items don't have an associated system download, skip the delete step
            downloadItems.downloadQueueItems
                    .filter { it.systemDownloadId != null }
                    .forEach {
                        // A row whose system download cannot be found is skipped; its file is left
                        // in place.
                        val download = getSystemDownload(it)
                        "Entry: ${it.downloadKey}: ${it.systemDownloadId}, $download"
                        if (download != null) {
                            val completed = download.status == SystemDownload.Status.COMPLETE
                            // Unfinished downloads are always removed; finished ones only when
                            // includeCompleted is set. For example, pause passes false, so
                            // finished videos stay playable.
                            if (includeCompleted || !completed) {
                                // The system download goes first, then the file stored under the
                                // row's download key.
                                systemDownloader.removeDownload(download.id)
                                fileSystemManager.deleteFile(it.downloadKey)
                            }
                        }
                    }
        }
    }



    /**
     * Every queue read is moved to the IO scheduler, since the queue is backed by the database.
     */
    private fun getAllDownloadQueueCourses(): Single<List<DownloadQueueCourse>> {
        return downloadQueue.getAllDownloadQueueCourses()
                .subscribeOn(schedulerProvider.io())
    }

    private fun getDownloadQueueCourse(courseSku: String): Single<DownloadQueueCourse> {
        return downloadQueue.getDownloadQueueCourse(courseSku)
                .subscribeOn(schedulerProvider.io())
    }

    private fun getDownloadQueueItem(videoId: Long): Maybe<DownloadQueueItem> {
        return downloadQueue.getDownloadQueueItemByVideoId(videoId)
                .subscribeOn(schedulerProvider.io())
    }

    private fun shouldDownloadOnWifiOnly(): Single<Boolean> {
        return downloadSettings.shouldDownloadOnWifiOnly()
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * Turns a system status into the status stored in the queue. A PAUSED or PENDING system
     * download is still owned by the downloader, so the queue records it as DOWNLOADING.
     */
    private fun SystemDownload.Status.toDownloadQueueStatus() = when (this) {
        SystemDownload.Status.PAUSED -> DownloadQueue.DownloadStatus.DOWNLOADING
        SystemDownload.Status.PENDING -> DownloadQueue.DownloadStatus.DOWNLOADING
        SystemDownload.Status.RUNNING -> DownloadQueue.DownloadStatus.DOWNLOADING
        SystemDownload.Status.COMPLETE -> DownloadQueue.DownloadStatus.COMPLETE
        SystemDownload.Status.FAILED -> DownloadQueue.DownloadStatus.FAILED
    }

    /**
     * Unlike the queue mapping, a PAUSED download is refined by its reason: waiting for Wi-Fi, for
     * a network, or to retry shows as waiting. Any other pause still counts as DOWNLOADING.
     */
    private fun getDownloadServiceState(download: SystemDownload): DownloadService.VideoDownloadState = when (download.status) {
        SystemDownload.Status.FAILED -> DownloadService.VideoDownloadState.FAILED
        // a paused system download may only be waiting for a (wifi) connection
        SystemDownload.Status.PAUSED -> when (download.reason) {
            SystemDownload.Reason.QUEUED_FOR_WIFI -> DownloadService.VideoDownloadState.WAITING_FOR_WIFI
            SystemDownload.Reason.WAITING_FOR_NETWORK -> DownloadService.VideoDownloadState.WAITING_FOR_NETWORK
            SystemDownload.Reason.WAITING_TO_RETRY -> DownloadService.VideoDownloadState.WAITING_FOR_NETWORK
            else -> DownloadService.VideoDownloadState.DOWNLOADING
        }
        SystemDownload.Status.PENDING -> DownloadService.VideoDownloadState.DOWNLOADING
        SystemDownload.Status.RUNNING -> DownloadService.VideoDownloadState.DOWNLOADING
        SystemDownload.Status.COMPLETE -> DownloadService.VideoDownloadState.COMPLETE
    }

    /**
     * Only QUEUED consults the network and the Wi-Fi setting; every other stored status maps to a
     * fixed course state.
     */
    private fun getDownloadServiceStatusForCourse(course: DownloadQueueCourse) : Single<DownloadService.CourseDownloadState> {
        "mapping ${course.status} to VideoDownloadState"
        return Single.just(course.status).flatMap { status ->
            when (status) {
                DownloadQueue.DownloadStatus.COMPLETE -> Single.just(DownloadService.CourseDownloadState.COMPLETE)
                DownloadQueue.DownloadStatus.PAUSED -> Single.just(DownloadService.CourseDownloadState.PAUSED)
                DownloadQueue.DownloadStatus.FAILED -> Single.just(DownloadService.CourseDownloadState.FAILED)
                DownloadQueue.DownloadStatus.NOT_DOWNLOADING -> Single.just(DownloadService.CourseDownloadState.NOT_DOWNLOADING)
                DownloadQueue.DownloadStatus.QUEUED -> getNetworkSensitiveCourseQueuedStatus()
                DownloadQueue.DownloadStatus.DOWNLOADING -> Single.just(DownloadService.CourseDownloadState.DOWNLOADING)
            }
        }
    }

    /**
     * A DOWNLOADING row asks its system download for a finer state, such as waiting for Wi-Fi. It
     * falls back to DOWNLOADING when no system download is found.
     */
    private fun getDownloadServiceStatusForItem(item: DownloadQueueItem) : Single<DownloadService.VideoDownloadState> {
        "mappting item ${item.status} to VideoDownloadState"
        return Single.just(item.status).flatMap { status ->
            when (status) {
                DownloadQueue.DownloadStatus.COMPLETE -> Single.just(DownloadService.VideoDownloadState.COMPLETE)
                DownloadQueue.DownloadStatus.NOT_DOWNLOADING -> Single.just(DownloadService.VideoDownloadState.NOT_DOWNLOADING)
                DownloadQueue.DownloadStatus.FAILED -> Single.just(DownloadService.VideoDownloadState.FAILED)
                DownloadQueue.DownloadStatus.PAUSED -> Single.just(DownloadService.VideoDownloadState.PAUSED)
                DownloadQueue.DownloadStatus.QUEUED -> getNetworkSensitiveQueueStatus()
                DownloadQueue.DownloadStatus.DOWNLOADING -> Single.just(
                        getSystemDownload(item)?.let { getDownloadServiceState(it) }
                                ?: DownloadService.VideoDownloadState.DOWNLOADING)
            }
        }
    }

    /**
     * Reads the row again by video id and sends it off. Errors are dropped by the empty handler,
     * so a video that fails to start just stays as it was until a later pass.
     */
    private fun sendToDownloadManager(videoId: Long) {
        getDownloadQueueItem(videoId)
                .flatMapCompletable { sendDownloadQueueItemToDownloader(it) }
                .subscribe(CompactCompletableObserver(compositeDisposable, errorHandler = { }))
    }

    /**
     * The Wi-Fi-only setting is read on every send and handed to the system downloader, which
     * returns the id of the new system download.
     */
    private fun sendDownloadQueueItemToDownloader(item: DownloadQueueItem): Completable {
        return shouldDownloadOnWifiOnly()
                .map { wifiOnly -> systemDownloader.download(item.videoId, item.downloadKey, wifiOnly) }
                .flatMapCompletable { downloadId ->
                    setQueueStatusOfVideoAsStarted(item.videoId, downloadId)
                }
    }

    /**
     * The id is stored on the row. onDownloadIdFinished and getSystemDownload later use it to
     * match system downloads back to queue rows.
     */
    private fun setQueueStatusOfVideoAsStarted(videoId: Long, systemDownloadId: Long): Completable {
        return downloadQueue.setDownloadQueueItemStartedWithSystemId(videoId, systemDownloadId)
                .doOnComplete { notifyVideoStateUpdate(videoId) }
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * The flag limits this to one run at a time: pause every unfinished course, then send
     * LowPartitionSpace. The flag is cleared 10 seconds after the pause completes, or right away
     * if it fails. delete also clears the flag.
     */
    @Synchronized private fun showLowPartitionSpaceAlertIfNeeded() {
        if (!showedAlert) {
            showedAlert = true
            pauseAllDownloads()
                    .doOnComplete { synchronized(downloadUpdateEventPublisher) { downloadUpdateEventPublisher.onNext(DownloadUpdateEvent.LowPartitionSpace) } }
                    .delay(10L, TimeUnit.SECONDS)
                    .doFinally { showedAlert = false }
                    .subscribe(CompactCompletableObserver(compositeDisposable))
        }
    }

    companion object
}
