/*
 * Records how far a user has watched each video, turning playback positions into track-time
 * records that are sent immediately when online or queued in storage otherwise. trackVideoProgress
 * compares each new position with lastReportedPosition, the one piece of shared state, to decide
 * whether enough new playback happened and how much watching time it represents. flushQueue later
 * drains the whole queue and syncs it in one batch per video. On network errors during a sync,
 * records go back into the queue, while other errors drop them. All work is subscribed on the io
 * scheduler.
 */
package com.solmerix.Solmerix.client.video.progresstracker

import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.common.queue.QueueRepository
import com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressRecord
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.models.tracktime.TrackTimeRecord
import com.solmerix.skillshareapi.api.services.tracktime.TrackTimeApi
import com.solmerix.skillshareapi.api.services.tracktime.TrackTimeDataSource
import com.solmerix.skillshareapi.util.HttpUtil
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date
import kotlin.math.ceil

class VideoProgressTracker(
    private val queueRepository: QueueRepository<VideoProgressRecord>,
    private val trackTimeDataSource: TrackTimeDataSource,
    private val networkStateObserver: NetworkStateObserver,
    private val schedulerProvider: Rx2.SchedulerProvider,
    private val httpUtil: HttpUtil,
    val logger: SSLogger,
    private val errorHandler: RxThrowableHandler
) {
    /**
     * Position of the last record sent or queued, in the same units as currentVideoPosition,
     * starting at 0. It is a single value for every video, and nothing in this class resets it
     * when videoId changes.
     */
    @JvmField var lastReportedPosition = 0

    companion object {
        private var instance: VideoProgressTracker? = null

        /**
         * A new DAO, API, network observer and logger are built on every call, but once instance
         * is set only the first call's objects are used.
         */
        fun getInstance(): VideoProgressTracker {
            val videoProgressDao = SolmerixDatabase.getInstance(Solmerix.getContext()).videoProgressDAO()
            val trackTimeApi = TrackTimeApi(TrackTimeApi.Service::class.java)
            val networkStateObserver = NetworkManager(Solmerix.getContext())
            val schedulerProvider = Rx2.AsyncSchedulerProvider()
            val httpUtil = HttpUtil
            val logger = SSLogger.getInstance()
            val errorHandler = RxThrowableHandler(logger)
            // Returns the cached tracker if present; otherwise the new one is stored via also, so
            // later calls reuse it.
            return instance ?: VideoProgressTracker(
                videoProgressDao,
                trackTimeApi,
                networkStateObserver,
                schedulerProvider,
                httpUtil,
                logger,
                errorHandler
            ).also {
                instance = it
            }
        }
    }
    /**
     * Does nothing when offline. popAll removes every record before syncing, so from then on the
     * records exist only in this stream until they are synced or re-added.
     */
    fun flushQueue() {
        if (networkStateObserver.isConnected()) {
            // An empty popped list is filtered out, so the Maybe completes empty and no sync call
            // or "Queue flushed" log happens.
            queueRepository.popAll()
                .doOnSubscribe {
                    logger.consume(SSLog(
                        "Flush queue requested",
                        SSLog.Category.TRACK_TIME,
                        Level.VERBOSE
                    ))
                }
                .doOnSuccess { videoProgressRecords ->
                    logger.consume(SSLog(
                        "Popped all items from queue",
                        SSLog.Category.TRACK_TIME,
                        Level.VERBOSE,
                        mapOf(
                            "queue_size" to videoProgressRecords.size
                        )
                    ))
                }
                .filter { videoProgressRecords -> videoProgressRecords.isNotEmpty() }
                .flatMapCompletable { videoProgressRecords ->
                    videoProgressRecords.groupBy { it.videoId }
                        .map { (_, videoProgressRecordsForClass) ->
                            trackTimeDataSource.syncBatchForVideo(
                                videoProgressRecordsForClass.map {
                                    // Records are grouped by videoId first, so a queue holding
                                    // records for videos 5, 5 and 9 makes two syncBatchForVideo
                                    // calls, one of them with two records. Only id, position,
                                    // duration and offline are sent; date, classSku and
                                    // playbackRate are dropped.
                                    TrackTimeRecord(
                                        it.videoId,
                                        it.videoPosition,
                                        it.duration,
                                        it.offline
                                    )
                                }
                            )
                                .onErrorResumeNext { error ->
                                    logger.consume(SSLog(
                                        "Error in syncing",
                                        SSLog.Category.TRACK_TIME,
                                        Level.VERBOSE
                                    ))
                                    // Only network errors re-queue this video's records. Each add
                                    // runs as its own Completable and is merged, so they run
                                    // concurrently.
                                    if (httpUtil.isNetworkError(error)) {
                                        // On a network error, return the records to the queue
                                        videoProgressRecordsForClass
                                            .map { queueRepository.add(it) }
                                            .let { Completable.merge(it) }
                                            .doOnSubscribe {
                                                logger.consume(SSLog(
                                                    "Returning queued items to the queue",
                                                    SSLog.Category.TRACK_TIME,
                                                    Level.VERBOSE
                                                ))
                                            }
                                            .doOnComplete {
                                                logger.consume(SSLog(
                                                    "Returned queued items to the queue",
                                                    SSLog.Category.TRACK_TIME,
                                                    Level.VERBOSE
                                                ))
                                            }
                                    } else {
                                        // Non-network errors are rethrown here and then swallowed
                                        // by onErrorComplete below, so this video's records are
                                        // neither re-queued nor reported, and the other videos'
                                        // batches still finish.
                                        Completable.error(error)
                                    }
                                }
                                .onErrorComplete()
                        }
                        .let { Completable.merge(it) }
                        .doOnComplete {
                            // Logged once every per-video Completable completes. Because each one
                            // ends in onErrorComplete, sync failures never stop the merge from
                            // reaching this point.
                            logger.consume(SSLog(
                                "Queue flushed",
                                SSLog.Category.TRACK_TIME,
                                Level.VERBOSE
                            ))
                        }
                }
                .subscribeOn(schedulerProvider.io())
                .subscribe(CompactCompletableObserver(handler = errorHandler))
        }
    }

    data class VideoProgressEvent(
        val videoId: Int,
        val classSku: Int,
        val currentVideoPosition: Int,
        val playbackRate: Double
    )

    /**
     * Skips zero or unchanged positions and treats a backward move as a rewind. Forward gains
     * under 30 are also skipped unless hasReachedEnd is true. The duration is the gain divided by
     * playbackRate, rounded up: with last 100, current 145 and rate 1.5, 45 / 1.5 gives a duration
     * of 30. With current 120 and not at the end, the gain of 20 is skipped and last stays 100.
     */
    fun trackVideoProgress(
        videoProgressEvent: VideoProgressEvent,
        hasReachedEnd: Boolean
    ) {
        // Different triggers that will prevent the event from being logged
        if (videoProgressEvent.currentVideoPosition == 0
            || videoProgressEvent.currentVideoPosition - lastReportedPosition == 0
        ) {
            return // User hasn't played the video
        } else if (videoProgressEvent.currentVideoPosition - lastReportedPosition < 0) {
            // User has rewound the video, and we update the last reported position
            lastReportedPosition = videoProgressEvent.currentVideoPosition
            // No record is made for a rewind; only the baseline moves back, so later gains are
            // measured from the rewound point.
            return
        } else if (
            videoProgressEvent.currentVideoPosition - lastReportedPosition < 30
            && !hasReachedEnd
        ) {
            return // User has only played a few seconds
        }

        // We track the progress
        val record =
            VideoProgressRecord(
                0,
                Date(),
                videoProgressEvent.videoId,
                videoProgressEvent.classSku.toString(),
                videoProgressEvent.currentVideoPosition,
                ceil((videoProgressEvent.currentVideoPosition - lastReportedPosition) / videoProgressEvent.playbackRate).toInt(),
                videoProgressEvent.playbackRate,
                !networkStateObserver.isConnected()
            )

        /**
         * The offline flag was read when the record was built, and connectivity is checked again
         * inside the stream, so the two readings can differ if the network changes in between.
         */
        Single.just(record)
            .flatMapCompletable {
                if (networkStateObserver.isConnected()) {
                    // Sent singly, not batched. On a network error the record falls back to the
                    // queue for a later flushQueue.
                    trackTimeDataSource.sync(
                        TrackTimeRecord(
                            it.videoId,
                            it.videoPosition,
                            it.duration,
                            it.offline
                        )
                    )
                        .onErrorResumeNext { error ->
                            if (httpUtil.isNetworkError(error)) {
                                queueRepository.add(it)
                            } else {
                                // Non-network errors reach errorHandler through the observer, and
                                // the record is not queued.
                                Completable.error(error)
                            }
                        }
                } else {
                    // Offline records are only stored. Nothing in this method flushes them later.
                    queueRepository.add(it)
                }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
            .subscribe(CompactCompletableObserver(handler = errorHandler))
        /**
         * Set right after subscribing, before the sync finishes, so the baseline advances even if
         * the send later fails with a non-network error.
         */
        lastReportedPosition = videoProgressEvent.currentVideoPosition
    }
}
