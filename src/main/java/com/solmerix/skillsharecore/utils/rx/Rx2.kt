package com.solmerix.skillsharecore.utils.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Serves only as a namespace for the provider types.
 */
class Rx2 {
    /**
     * Every getter may return null, so callers must handle a missing scheduler.
     */
    interface SchedulerProvider {
        fun getMainThread(): Scheduler?
        fun getComputation(): Scheduler?
        fun getIo(): Scheduler?
    }

    /**
     * The provider SSLogger uses.
     */
    class AsyncSchedulerProvider : SchedulerProvider {
        override fun getMainThread(): Scheduler? {
            return AndroidSchedulers.a()
        }

        override fun getComputation(): Scheduler? {
            return Schedulers.b
        }

        override fun getIo(): Scheduler? {
            return Schedulers.c
        }
    }

    /**
     * Main thread and io return the same scheduler; computation returns null.
     */
    class TrampolineSchedulerProvider : SchedulerProvider {

        override fun getMainThread(): Scheduler? {
            return Schedulers.d
        }

        override fun getComputation(): Scheduler? {
            return null
        }

        override fun getIo(): Scheduler? {
            return Schedulers.d
        }
    }

    /**
     * Every getter returns null.
     */
    class TestSchedulerProvider : SchedulerProvider {
        override fun getMainThread(): Scheduler? {
            return null
        }

        override fun getComputation(): Scheduler? {
            return null
        }

        override fun getIo(): Scheduler? {
            return null
        }
    }
}
