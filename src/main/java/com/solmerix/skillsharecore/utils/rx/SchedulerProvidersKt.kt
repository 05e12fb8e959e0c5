@file:JvmName("SchedulerProvidersKt")

package com.solmerix.skillsharecore.utils.rx

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Work is subscribed on io and observed on the main thread.
 */
fun <T> Observable<T>.applyObservableSchedulers(schedulerProvider: Rx2.SchedulerProvider) = run {
    subscribeOn(schedulerProvider.getIo()).observeOn(schedulerProvider.getMainThread())
}

/**
 * A fourth SchedulerType constant would hit the else branch and throw; reordering the constants
 * changes which schedulers each type gets.
 */
fun <T : Any> Single<T>.applySingleSchedulers(
    type: SchedulerType,
    schedulerProvider: Rx2.SchedulerProvider
) =
    // Branches follow the declaration order of SchedulerType
    when (type.ordinal) {
        0 -> g(schedulerProvider.getIo()).d(
            schedulerProvider.getMainThread()
        )
        1 -> g(schedulerProvider.getIo()).d(
            schedulerProvider.getIo()
        )
        2 -> g(schedulerProvider.getMainThread()).d(
            schedulerProvider.getMainThread()
        )
        else -> throw NoWhenBranchMatchedException()
    }
