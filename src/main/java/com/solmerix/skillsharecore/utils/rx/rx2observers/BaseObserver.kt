/*
 * Adapts a set of RxJava 2 callbacks into one object that Observable, Single, Completable and
 * Maybe can all subscribe with, because it implements all four observer interfaces. Each event is
 * forwarded to the matching constructor callback. Errors pass through the RxThrowableHandler
 * first. Every subscription joins the optional CompositeDisposable, so disposing the composite
 * cancels it.
 */
package com.solmerix.skillsharecore.utils.rx.rx2observers

import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.CompletableObserver
import io.reactivex.MaybeObserver
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class BaseObserver<T : Any>(
    val compositeDisposable: CompositeDisposable?,
    val onNext: Consumer<in T> = RxDefaults.ignore(),
    val onError: Consumer<in Throwable>,
    val onComplete: Action = RxDefaults.NO_ACTION,
    val onSuccess: Consumer<in T> = RxDefaults.ignore(),
    val onSubscribe: Consumer<in Disposable>,
    val rxThrowableHandler: RxThrowableHandler
) : Observer<T>, SingleObserver<T>, CompletableObserver, MaybeObserver<T> {

    override fun onComplete() {
        onComplete.run()
    }

    /**
     * The handler runs before the caller's consumer, so if the handler throws, onError.accept is
     * never reached.
     */
    override fun onError(e: Throwable) {
        rxThrowableHandler.handle(e)
        onError.accept(e)
    }

    override fun onNext(t: T) {
        onNext.accept(t)
    }

    /**
     * The disposable is registered before caller code sees it. If the composite is already
     * disposed, CompositeDisposable.add disposes d at once. If the composite is null, nothing
     * tracks the subscription.
     */
    override fun onSubscribe(d: Disposable) {
        compositeDisposable?.add(d)
        onSubscribe.accept(d)
    }

    override fun onSuccess(t: T) {
        onSuccess.accept(t)
    }
}
