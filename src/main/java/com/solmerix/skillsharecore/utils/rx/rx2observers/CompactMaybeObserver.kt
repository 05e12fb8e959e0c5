/*
 * Adapts a Maybe subscription to a BaseObserver: a value goes to consumer and an empty completion
 * goes to onComplete. An error reaches the RxThrowableHandler and then RxDefaults.IGNORE_ERROR,
 * because no error callback can be passed in. disposable and consumer are required, and only
 * onComplete has a default.
 */
package com.solmerix.skillsharecore.utils.rx.rx2observers

import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.MaybeObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class CompactMaybeObserver<T : Any> @JvmOverloads constructor(
    disposable: CompositeDisposable?,
    consumer: Consumer<in T>,
    onComplete: Action = RxDefaults.NO_ACTION
) : MaybeObserver<T> {

    /**
     * Each instance builds its own RxThrowableHandler instead of taking one as a parameter.
     */
    val observer: BaseObserver<T> = BaseObserver(
        compositeDisposable = disposable,
        onError = RxDefaults.IGNORE_ERROR,
        onComplete = onComplete,
        onSuccess = consumer,
        onSubscribe = RxDefaults.IGNORE_SUBSCRIBE,
        rxThrowableHandler = RxThrowableHandler()
    )

    override fun onComplete() {
        observer.onComplete()
    }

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
