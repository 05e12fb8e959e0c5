package com.solmerix.skillsharecore.utils.rx.rx2observers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleObserveOn

/**
 * Accepts only SingleObserveOn, the type that observeOn returns, so the source must already end in
 * observeOn.
 */
fun <T> subscribeCompactSingle(
    source: SingleObserveOn<T>,
    disposable: CompositeDisposable?,
    onSuccess: Consumer<in T>,
    onError: Consumer<in Throwable>
) {
    // No onSubscribe or handler is passed, so CompactSingleObserver's defaults apply.
    source
        .subscribe(
            CompactSingleObserver(
                disposable,
                onSuccess,
                onError
            )
        )
}
