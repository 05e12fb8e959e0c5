/*
 * Offers three ways to subscribe a Single with a CompactSingleObserver. The two extension
 * functions only move the receiver into subscribeCompactSingle, and they differ in one parameter
 * name, disposable versus disposedBy, which matters to Kotlin callers using named arguments. None
 * of them returns a Disposable, so cancelling goes through the composite.
 */
@file:JvmName("CompactSingleObserverKt")

package com.solmerix.skillsharecore.utils.rx.rx2observers

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * Subscribes [source] with a [CompactSingleObserver]; the subscription is added to [disposable].
 */
@JvmOverloads
fun <T : Any> subscribeCompactSingle(
    source: Single<T>,
    disposable: CompositeDisposable?,
    onSuccess: Consumer<in T>,
    onError: Consumer<in Throwable> = RxDefaults.IGNORE_ERROR
) {
    // onSubscribe and the handler take the CompactSingleObserver constructor defaults.
    source.subscribe(CompactSingleObserver(disposable, onSuccess, onError))
}

@JvmOverloads
fun <T : Any> Single<T>.compactSingleSubscribe(
    disposable: CompositeDisposable? = null,
    onSuccess: Consumer<in T>,
    onError: Consumer<in Throwable> = RxDefaults.IGNORE_ERROR
) = subscribeCompactSingle(this, disposable, onSuccess, onError)

@JvmOverloads
fun <T : Any> Single<T>.compactSubscribeSingle(
    disposedBy: CompositeDisposable? = null,
    onSuccess: Consumer<in T>,
    onError: Consumer<in Throwable> = RxDefaults.IGNORE_ERROR
) = subscribeCompactSingle(this, disposedBy, onSuccess, onError)
