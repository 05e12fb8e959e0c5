/*
 * Gives Completable sources a CompletableObserver whose constructor arguments are all optional,
 * and @JvmOverloads exposes them to Java as overloads. Each call is forwarded unchanged to an
 * inner BaseObserver, which registers the subscription with the composite and routes errors
 * through the handler before the consumer.
 */
package com.solmerix.skillsharecore.utils.rx.rx2observers

import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.CompletableObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class CompactCompletableObserver @JvmOverloads constructor(
    disposable: CompositeDisposable? = null,
    action: Action = RxDefaults.NO_ACTION,
    consumer: Consumer<in Throwable> = RxDefaults.IGNORE_ERROR,
    handler: RxThrowableHandler = RxThrowableHandler()
) : CompletableObserver {

    /**
     * The type argument is Any because a Completable emits no items. onNext and onSuccess keep
     * their BaseObserver defaults and are never reached through this wrapper.
     */
    val observer: BaseObserver<Any> = BaseObserver<Any>(
        compositeDisposable = disposable,
        onError = consumer,
        onComplete = action,
        onSubscribe = RxDefaults.IGNORE_SUBSCRIBE,
        rxThrowableHandler = handler
    )

    override fun onComplete() {
        observer.onComplete()
    }

    override fun onError(t: Throwable) {
        observer.onError(t)
    }

    override fun onSubscribe(d: Disposable) {
        observer.onSubscribe(d)
    }
}
