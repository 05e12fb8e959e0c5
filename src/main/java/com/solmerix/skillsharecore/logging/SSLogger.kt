package com.solmerix.skillsharecore.logging

import com.solmerix.skillsharecore.utils.rx.Rx2
import io.reactivex.Completable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Collects log entries from every producer. Each consumed log is kept in [buffer] and handed, off
 * the calling thread, to the consumers registered with [addConsumer] (logcat, remote queue...).
 */
class SSLogger(
    val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()
) : LogConsumer {

    /** Every consumed log, newest last, bounded to [MAX_BUFFER] entries. */
    val buffer: MutableList<SSLog> = java.util.Collections.synchronizedList(ArrayList<SSLog>())

    private val consumers = CopyOnWriteArrayList<LogConsumer>()

    fun addConsumer(consumer: LogConsumer) {
        if (consumer !== this && !consumers.contains(consumer)) consumers.add(consumer)
    }

    fun removeConsumer(consumer: LogConsumer) {
        consumers.remove(consumer)
    }

    override fun consume(log: SSLog) {
        synchronized(buffer) {
            buffer.add(log)
            while (buffer.size > MAX_BUFFER) buffer.removeAt(0)
        }
        if (consumers.isEmpty()) return
        // Hand the log to the consumers on the io scheduler; a consumer's failure is dropped so
        // that logging never breaks the caller.
        Completable.fromAction { consumers.forEach { runCatching { it.consume(log) } } }
            .subscribeOn(schedulerProvider.getIo())
            .onErrorComplete()
            .subscribe()
    }

    companion object {
        const val MAX_BUFFER = 500

        @Volatile
        private var sharedInstance: SSLogger? = null

        /** Created on the first call and reused by later calls. */
        @JvmStatic
        fun getInstance(): SSLogger =
            sharedInstance ?: synchronized(this) { sharedInstance ?: SSLogger().also { sharedInstance = it } }

        /** Property form of [getInstance] (`SSLogger.instance`). */
        @get:JvmName("instanceProperty")
        val instance: SSLogger get() = getInstance()
    }
}
