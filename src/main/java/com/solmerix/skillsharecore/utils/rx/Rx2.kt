package com.solmerix.skillsharecore.utils.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Namespace for the scheduler providers.
 */
class Rx2 {
    /**
     * Gives the schedulers work runs on. Callers use three spellings: the getters (`getIo()`),
     * the property form (`io`, Kotlin) and the short calls (`io()`, `ui()`).
     */
    abstract class SchedulerProvider {
        abstract fun getMainThread(): Scheduler
        abstract fun getComputation(): Scheduler
        abstract fun getIo(): Scheduler

        @get:JvmName("ioScheduler")
        val io: Scheduler get() = getIo()

        @get:JvmName("mainThreadScheduler")
        val mainThread: Scheduler get() = getMainThread()

        @get:JvmName("computationScheduler")
        val computation: Scheduler get() = getComputation()

        fun io(): Scheduler = getIo()
        fun mainThread(): Scheduler = getMainThread()
        fun computation(): Scheduler = getComputation()
        fun ui(): Scheduler = getMainThread()
        fun subscribeOn(): Scheduler = getIo()
        fun subscribeOnScheduler(): Scheduler = getIo()
        fun observeOn(): Scheduler = getMainThread()
    }

    /** The real schedulers: io, computation and Android's main thread. */
    open class AsyncSchedulerProvider : SchedulerProvider() {
        override fun getMainThread(): Scheduler = AndroidSchedulers.mainThread()
        override fun getComputation(): Scheduler = Schedulers.computation()
        override fun getIo(): Scheduler = Schedulers.io()
    }

    /** Everything runs on the calling thread. */
    open class TrampolineSchedulerProvider : SchedulerProvider() {
        override fun getMainThread(): Scheduler = Schedulers.trampoline()
        override fun getComputation(): Scheduler = Schedulers.trampoline()
        override fun getIo(): Scheduler = Schedulers.trampoline()
    }

    /** For tests: everything runs on the calling thread. */
    open class TestSchedulerProvider : TrampolineSchedulerProvider()
}
