package com.solmerix.Solmerix.util.rx

import com.solmerix.skillsharecore.Core

import io.reactivex.CompletableObserver
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Observer for Completable, Observable and Single sources that forwards each event to an optional
 * callback and adds its subscription to the given [CompositeDisposable]. Errors are first reported
 * and printed depending on the flags in [RxUtils.CompactSubscriber].
 */
class CompactObserver<T : Any> @JvmOverloads constructor(private val compositeDisposable: CompositeDisposable? = null,
                         private val onNext: Consumer<in T> = Consumer {},
                         private val onError: Consumer<in Throwable> = Consumer {},
                         private val onComplete: Action = Action {},
                         private val onSuccess: Consumer<in T> = Consumer {},
                         private val onSubscribe: Consumer<in Disposable> = Consumer {})
    : CompletableObserver, Observer<T>, SingleObserver<T> {
    // Only Single sources call this. Observable values arrive through onNext, and Completable
    // sources end in onComplete.
    override fun onSuccess(value: T) {
        onSuccess.accept(value)
    }

    override fun onComplete() {
        onComplete.run()
    }

    override fun onSubscribe(disposable: Disposable) {
        // Register before calling the onSubscribe callback, so clearing the composite also
        // disposes this subscription. With a null composite, the caller must dispose it.
        compositeDisposable?.add(disposable)
        onSubscribe.accept(disposable)
    }

    override fun onNext(t: T) {
        onNext.accept(t)
    }

    // The flags are read on every error. Reporting and printing are independent of each other and
    // both happen before the caller's onError runs.
    override fun onError(error: Throwable) {
        if (RxUtils.CompactSubscriber.shouldReportCrashes) {
            Core.exceptionHandler.logException(error)
        }
        if (RxUtils.CompactSubscriber.shouldLogErrorStackTraces) {
            error.printStackTrace()
        }
        onError.accept(error)
    }
}
