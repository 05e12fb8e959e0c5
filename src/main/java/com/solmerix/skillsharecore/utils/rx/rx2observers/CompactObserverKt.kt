@file:JvmName("CompactObserverKt")

package com.solmerix.skillsharecore.utils.rx.rx2observers

import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Subscribes with the compact observer: the subscription is added to [disposable] (when given) so
 * that clearing it cancels upstream; errors go to the shared RxThrowableHandler, then [onError].
 */
@JvmOverloads
fun <T : Any> Observable<T>.subscribeCompact(
    disposable: CompositeDisposable? = null,
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable> = RxDefaults.IGNORE_ERROR
) {
    subscribe(
        BaseObserver<T>(
            compositeDisposable = disposable,
            onNext = onNext,
            onError = onError,
            onComplete = RxDefaults.NO_ACTION,
            onSuccess = RxDefaults.ignore(),
            onSubscribe = RxDefaults.IGNORE_SUBSCRIBE,
            rxThrowableHandler = RxThrowableHandler()
        )
    )
}

/** Same as [subscribeCompact]. */
@JvmOverloads
fun <T : Any> Observable<T>.compactSubscribe(
    disposable: CompositeDisposable? = null,
    onNext: Consumer<in T>,
    onError: Consumer<in Throwable> = RxDefaults.IGNORE_ERROR
) = subscribeCompact(disposable, onNext, onError)
