package com.solmerix.skillsharecore.logging

import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver
import io.reactivex.internal.operators.completable.CompletableFromAction

/**
 * Converts log data from multiple producers into a single SSLog object, and handles that log off the calling thread
 */
class SSLogger() : LogConsumer {
    /**
     * Each consumed log is appended here, and nothing shown ever removes entries.
     */
    val buffer = ArrayList<SSLog>()
    /**
     * The lock covers only building and subscribing the chain; the add itself runs inside the
     * action.
     */
    @Synchronized
    override fun consume(log: SSLog) {
        // Handle the log on the io scheduler, observing on the main thread
        CompletableFromAction { buffer.add(log) }
            .g(schedulerProvider.getIo())
            .e(schedulerProvider.getMainThread())
            .a(CompactCompletableObserver())
    }

    /**
     * Fixed to the async provider, and no constructor parameter allows another one.
     */
    val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()

    companion object {
        private var instance: SSLogger? = null
        // Created on the first call and reused by later calls.
        fun getInstance(): SSLogger {
            if(instance == null) {
                instance = SSLogger()
            }
            return instance!!
        }

    }
}
