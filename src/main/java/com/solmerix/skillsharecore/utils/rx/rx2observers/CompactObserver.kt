package com.solmerix.skillsharecore.utils.rx.rx2observers

import app.callbacks.CacheFlushAction
import app.callbacks.MultiEventCallback
import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Callers choose only the item consumer and the container. Error, completion and subscription
 * callbacks are fixed defaults, with a fresh RxThrowableHandler per instance.
 */
class CompactObserver<T>(
    disposable: CompositeDisposable?,
    consumer: Consumer<in T> = MultiEventCallback(0)
) : Observer<T> {

    val observer: BaseObserver<T> = BaseObserver(
        compositeDisposable = disposable,
        onError = MultiEventCallback(1),
        onComplete = CacheFlushAction(0),
        onSubscribe = MultiEventCallback(2),
        onNext = consumer,
        onSuccess = MultiEventCallback(0),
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
