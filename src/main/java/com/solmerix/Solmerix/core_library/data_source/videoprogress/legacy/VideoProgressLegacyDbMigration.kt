/*
 * Moves records from the legacy track-time database into the video progress queue, guarded by the
 * global `trackTimeDbMigrated` flag. The work is one Rx chain: load the index, filter it, migrate
 * through `MigrateQueueFunction`, then destroy the legacy database, with callback objects run
 * after each stage. The chain subscribes on the IO scheduler, but `blockingGet` makes the caller
 * wait for it to finish.
 */
package com.solmerix.Solmerix.core_library.data_source.videoprogress.legacy

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.appsettings.global.GlobalSettingsDataSource
import com.solmerix.Solmerix.core_library.data_source.common.queue.QueueRepository
import com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressRecord
import com.solmerix.skillsharecore.exception.ExceptionHandler
import com.solmerix.skillsharecore.exception.SSExceptionHandler
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2

import app.solmerix.internal.data.videoprogress.legacy.migration.IndexFilter
import app.solmerix.internal.data.videoprogress.legacy.migration.MigrateQueueFunction
import app.solmerix.internal.data.videoprogress.legacy.migration.OnDbDestroyed
import app.solmerix.internal.data.videoprogress.legacy.migration.OnIndexLoaded
import app.solmerix.internal.data.videoprogress.legacy.migration.OnMigrated

/**
 * `videoProgressQueue`, `globalSettings` and `logger` are public, so the callback objects that
 * receive this instance can reach them.
 */
class VideoProgressLegacyDbMigration(
    val videoProgressQueue: QueueRepository<VideoProgressRecord>,
    private val trackMinutesWatchedDb: TrackMinutesWatchedDb = TrackMinutesWatchedDb(),
    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider(),
    val globalSettings: GlobalSettingsDataSource = Solmerix.getAppSettings().globalSettings,
    private val exceptionHandler: ExceptionHandler = SSExceptionHandler,
    val logger: SSLogger = SSLogger.getInstance()
) {
    fun migrateIfNeeded() {
        logger.log(SSLog("Checking if we should migrate old TrackTimes", SSLog.Category.TRACK_TIME, SSLog.Level.INFO))
        // When the flag is already set, nothing is done apart from the log line above.
        if (!globalSettings.trackTimeDbMigrated) {
            logger.log(SSLog("Starting legacy DB migration", SSLog.Category.TRACK_TIME, SSLog.Level.INFO))
            // If `IndexFilter` rejects the index, the Maybe is empty, so migration is skipped but
            // `destroyAll` still runs. If migration fails, `andThen` never runs `destroyAll`, and
            // the legacy database stays. `blockingGet` returns the error instead of throwing it,
            // and that error is logged as a warning.
            trackMinutesWatchedDb.index()
                .filter(IndexFilter.INSTANCE)
                .doOnSuccess(OnIndexLoaded(this))
                .flatMapCompletable(MigrateQueueFunction(this))
                .doOnComplete(
                    OnMigrated(this))
                .andThen(trackMinutesWatchedDb.destroyAll())
                .doOnComplete(OnDbDestroyed(this))
                .subscribeOn(schedulerProvider.io())
                .blockingGet()?.let { exceptionHandler.logException(it, ExceptionHandler.Level.WARNING) }
        }
    }
}
