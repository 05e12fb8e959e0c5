/*
 * Adds extension functions that put the usual subscribeOn/observeOn pair on Observable, Single and
 * Completable. The schedulers come from an Rx2.SchedulerProvider, so a trampoline provider makes
 * everything run on the calling thread. SchedulerType chooses where work starts and where results
 * arrive, and the forms without a type always go from io to the main thread. Several names are
 * aliases that delegate to one implementation.
 */
@file:JvmName("SchedulerProvidersKt")

package com.solmerix.skillsharecore.utils.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * subscribeOn sets where the upstream work runs, and observeOn sets where downstream callbacks
 * run.
 */
fun <T> Observable<T>.applyObservableSchedulers(schedulerProvider: Rx2.SchedulerProvider): Observable<T> =
    subscribeOn(schedulerProvider.getIo()).observeOn(schedulerProvider.getMainThread())

/** Same as [applyObservableSchedulers]. */
fun <T> Observable<T>.applySchedulers(schedulerProvider: Rx2.SchedulerProvider): Observable<T> =
    applyObservableSchedulers(schedulerProvider)

/**
 * The when has no else branch, so a new SchedulerType value will not compile until it is handled
 * here.
 */
fun <T> Observable<T>.applySchedulers(type: SchedulerType, schedulerProvider: Rx2.SchedulerProvider): Observable<T> =
    when (type) {
        SchedulerType.ASYNC_IO_TO_UI -> subscribeOn(schedulerProvider.getIo()).observeOn(schedulerProvider.getMainThread())
        SchedulerType.ASYNC_IO_TO_IO -> subscribeOn(schedulerProvider.getIo()).observeOn(schedulerProvider.getIo())
        SchedulerType.ASYNC_UI_TO_UI -> subscribeOn(schedulerProvider.getMainThread()).observeOn(schedulerProvider.getMainThread())
    }

/**
 * Each SchedulerType names its start thread, then its end thread.
 */
fun <T : Any> Single<T>.applySingleSchedulers(type: SchedulerType, schedulerProvider: Rx2.SchedulerProvider): Single<T> =
    when (type) {
        SchedulerType.ASYNC_IO_TO_UI -> subscribeOn(schedulerProvider.getIo()).observeOn(schedulerProvider.getMainThread())
        SchedulerType.ASYNC_IO_TO_IO -> subscribeOn(schedulerProvider.getIo()).observeOn(schedulerProvider.getIo())
        SchedulerType.ASYNC_UI_TO_UI -> subscribeOn(schedulerProvider.getMainThread()).observeOn(schedulerProvider.getMainThread())
    }

fun <T : Any> Single<T>.applySchedulers(type: SchedulerType, schedulerProvider: Rx2.SchedulerProvider): Single<T> =
    applySingleSchedulers(type, schedulerProvider)

/**
 * Completable has only the io-to-main-thread form.
 */
fun Completable.applyCompletableSchedulers(schedulerProvider: Rx2.SchedulerProvider): Completable =
    subscribeOn(schedulerProvider.getIo()).observeOn(schedulerProvider.getMainThread())
