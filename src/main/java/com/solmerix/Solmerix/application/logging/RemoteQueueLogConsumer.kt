/*
 * Stores info, warning and error logs in a local database queue and uploads the queued batch to
 * the logging GraphQL API. Each consume call maps the level and builds a record whose context
 * joins device session and user defaults with the log's own extras. It then enqueues the record on
 * the io scheduler. At most once per 30 seconds, a consume call also starts flush. Flush reads the
 * queue, converts each record to a LogRecord, sends them all in one CreateLogMutation and
 * re-enqueues them if the send fails.
 */
package com.solmerix.Solmerix.application.logging

import com.apollographql.apollo3.api.Optional
import com.google.gson.GsonBuilder
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase
import com.solmerix.Solmerix.core_library.data_source.logging.record.LoggingQueueContext
import com.solmerix.Solmerix.core_library.data_source.logging.record.LoggingQueueRecord
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillshareapi.graphql.logging.CreateLogMutation
import com.solmerix.skillshareapi.graphql.logging.Logging
import com.solmerix.skillshareapi.graphql.type.LogContext
import com.solmerix.skillshareapi.graphql.type.LogLevel
import com.solmerix.skillshareapi.graphql.type.LogRecord
import com.solmerix.skillshareapi.graphql.type.LogsInput
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import io.reactivex.Completable
import java.util.Date

class RemoteQueueLogConsumer : LogConsumer {

    companion object {
        @JvmField
        var instance: RemoteQueueLogConsumer? = null
    }

    private val queueRepository = SolmerixDatabase
        .getInstance(Solmerix.getContext())
        .loggingQueueDAO()

    private val schedulerProvider = Rx2.AsyncSchedulerProvider()

    private val logging = Logging()
    private val sessionManager = Solmerix.getSessionManager()
    private val apiConfig = ApiConfig

    /**
     * This starts at construction time, so the first flush waits for a log that arrives more than
     * 30 seconds after the consumer is created.
     */
    private var lastFlushTime = Date()

    private val gson = GsonBuilder().serializeNulls().create()

    @Suppress("CheckResult")
    override fun consume(log: SSLog) {

        // Any level other than these three returns here, before a record is built or queued.
        val queueRecordLevel = when (log.level) {
            Level.INFO -> LoggingQueueRecord.Level.INFO
            Level.WARN -> LoggingQueueRecord.Level.WARNING
            Level.ERROR -> LoggingQueueRecord.Level.ERROR
            else -> {
                return
            }
        }

        // The defaults hold the device session id and the username, which is null when nobody is
        // logged in; the extras hold the log's own context.
        val record = LoggingQueueRecord(
            Date(),
            queueRecordLevel,
            log.category,
            log.message,
            context = LoggingQueueContext(
                mapOf(
                    "device_session_id" to apiConfig.deviceSessionId,
                    "user" to if (sessionManager.isLoggedIn()) sessionManager.getCurrentUser().username else null,
                ),
                extras = log.context.context,
            )
        )

        enqueueRecord(record)

        // Send the queued records at most every 30 seconds
        val now = Date()
        // The check is strict: with the last flush at 0 ms, a log at 30000 ms does not flush and
        // one at 30001 ms does. The time is reset once the flush is subscribed, not when it
        // finishes, so a failed send still waits a full window.
        if (lastFlushTime.time + 30_000 < now.time) {
            flush().observeOn(schedulerProvider.mainThread).subscribe(
                CompactCompletableObserver()
            )
            lastFlushTime = now
        }
    }

    private fun flush(): Completable {

        // When the queue returns an empty list, the filter leaves nothing to map, so no mutation
        // is sent and the Completable just completes.
        return queueRepository.loggingRecords()
            .subscribeOn(schedulerProvider.io)
            .filter { !it.isEmpty() }
            .flatMapObservable { queuedRecords ->
                val logRecords = queuedRecords.map { queuedRecord ->
                    val contextMap = queuedRecord.context.defaults + queuedRecord.context.extras
                    val contextJson = gson.toJsonTree(contextMap).asJsonObject

                    LogRecord(
                        level = when (queuedRecord.level) {
                            LoggingQueueRecord.Level.INFO -> LogLevel.INFO
                            LoggingQueueRecord.Level.WARNING -> LogLevel.WARNING
                            LoggingQueueRecord.Level.ERROR -> LogLevel.ERROR
                        },
                        Optional.presentIfNotNull(queuedRecord.category),
                        message = queuedRecord.message,
                        time = queuedRecord.logTime,
                        context = Optional.presentIfNotNull(LogContext(Optional.presentIfNotNull(contextJson)))
                    )
                }

                val logsInput = LogsInput(
                    clientMutationId = Optional.Absent,
                    records = logRecords,
                )

                val mutation = CreateLogMutation(logsInput)
                logging.client.mutate(mutation)
                    .doOnError {
                        // Put the records back in the queue if sending fails
                        queuedRecords.forEach { record ->
                            enqueueRecord(record)
                        }
                    }
                    .subscribeOn(schedulerProvider.io)
            }
            .ignoreElements()
    }

    @Suppress("CheckResult")
    private fun enqueueRecord(record: LoggingQueueRecord) {
        // Enqueueing runs in the background, so consume returns before the record is stored.
        queueRepository.enqueue(record)
            .subscribeOn(schedulerProvider.io)
            .observeOn(schedulerProvider.mainThread)
            .subscribe(CompactCompletableObserver())
    }
}
