package com.solmerix.skillsharecore.utils.rx.rx2observers

import app.callbacks.CacheFlushAction
import app.callbacks.MultiEventCallback
import com.solmerix.skillsharecore.utils.rx.RxThrowableHandler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Returns nothing, so the optional container is the only handle for cancelling. With null, nothing
 * here can dispose the subscription.
 */
fun <T> subscribeCompact(source: Observable<T>,
                         disposable: CompositeDisposable? = null,
                         onNext: Consumer<in T>,
                         onError: Consumer<in Throwable> = MultiEventCallback(1)){
    source.subscribe(BaseObserver<T>(
        compositeDisposable = disposable,
        onNext = onNext,
        onError = onError,
        onComplete = CacheFlushAction(0),
        onSuccess = MultiEventCallback(0),
        onSubscribe = MultiEventCallback(2),
        rxThrowableHandler = RxThrowableHandler()
    ))
}
