/*
 * Serves Single sources and exposes every BaseObserver setting that a Single uses: success, error
 * and subscribe callbacks plus the RxThrowableHandler, each with a default. Every call is
 * forwarded to the inner observer, which adds the subscription to the optional composite and
 * passes errors through the handler before onError.
 */
package com.solmerix.skillsharecore.utils.rx.rx2observers

import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CompactSingleObserver<T : Any> @JvmOverloads constructor(
    disposable: CompositeDisposable? = null,
    onSuccess: Consumer<in T> = RxDefaults.ignore(),
    onError: Consumer<in Throwable> = RxDefaults.IGNORE_ERROR,
    onSubscribe: Consumer<in Disposable> = RxDefaults.IGNORE_SUBSCRIBE,
    rxThrowableHandler: RxThrowableHandler = RxThrowableHandler()
) : SingleObserver<T> {

    /**
     * onNext and onComplete stay at BaseObserver defaults because a SingleObserver never receives
     * them.
     */
    val observer: BaseObserver<T> = BaseObserver(
        compositeDisposable = disposable,
        onError = onError,
        onSuccess = onSuccess,
        onSubscribe = onSubscribe,
        rxThrowableHandler = rxThrowableHandler
    )

    override fun onError(e: Throwable) {
        observer.onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        observer.onSubscribe(d)
    }

    override fun onSuccess(t: T) {
        observer.onSuccess(t)
    }
}
