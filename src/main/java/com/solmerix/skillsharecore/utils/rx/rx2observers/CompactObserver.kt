/*
 * Serves Observable sources: each item goes to consumer, and error and completion go to fixed
 * RxDefaults callbacks. The subscription joins the optional composite. With no arguments, both the
 * composite and the consumer fall back to their defaults.
 */
package com.solmerix.skillsharecore.utils.rx.rx2observers

import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CompactObserver<T : Any> @JvmOverloads constructor(
    disposable: CompositeDisposable? = null,
    consumer: Consumer<in T> = RxDefaults.ignore()
) : Observer<T> {

    /**
     * Error handling cannot be customised through this class: errors go to a fresh
     * RxThrowableHandler and then to RxDefaults.IGNORE_ERROR.
     */
    val observer: BaseObserver<T> = BaseObserver(
        compositeDisposable = disposable,
        onError = RxDefaults.IGNORE_ERROR,
        onComplete = RxDefaults.NO_ACTION,
        onSubscribe = RxDefaults.IGNORE_SUBSCRIBE,
        onNext = consumer,
        onSuccess = RxDefaults.ignore(),
        rxThrowableHandler = RxThrowableHandler()
    )

    override fun onComplete() {
        observer.onComplete()
    }

    override fun onError(e: Throwable) {
        observer.onError(e)
    }

    override fun onNext(t: T) {
        observer.onNext(t)
    }

    override fun onSubscribe(d: Disposable) {
        observer.onSubscribe(d)
    }
}
