/*
 * Serves Flowable sources on top of ResourceSubscriber instead of BaseObserver, with the same
 * routing: items go to onNext, errors go to a per-instance RxThrowableHandler and then onError,
 * and completion runs a fixed action.
 */
package com.solmerix.skillsharecore.utils.rx.rx2observers

import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.subscribers.ResourceSubscriber

class CompactSubscriber<T> @JvmOverloads constructor(
    val disposable: CompositeDisposable? = null,
    val onNext: Consumer<in T>,
    val onError: Consumer<in Throwable> = RxDefaults.IGNORE_ERROR
) : ResourceSubscriber<T>() {
    val onComplete: Action = RxDefaults.NO_ACTION
    val rxThrowableHandler = RxThrowableHandler()

    /**
     * super.onStart() requests Long.MAX_VALUE items, so there is no backpressure limit. Adding
     * this subscriber to the composite lets disposing the composite cancel upstream.
     */
    override fun onStart() {
        super.onStart()
        disposable?.add(this)
    }

    override fun onComplete() {
        onComplete.run()
    }

    override fun onError(t: Throwable) {
        rxThrowableHandler.handle(t)
        onError.accept(t)
    }

    override fun onNext(t: T) {
        onNext.accept(t)
    }
}
