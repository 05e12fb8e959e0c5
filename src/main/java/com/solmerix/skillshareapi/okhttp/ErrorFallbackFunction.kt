/*
 * Turns a stream failure into a mapped error: apply sends the throwable through the wrapper's
 * mapException and returns an error-only stream of the matching reactive type, for use with
 * onErrorResumeNext.
 */
package com.solmerix.skillshareapi.okhttp

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Call

internal class ErrorFallbackFunction<T> internal constructor(private val wrapper: RxErrorCallAdapterFactory.Wrapper<*>, private val call: Call<*>, private val kind: Int) : Function<Throwable, T> {

    // kind selects the reactive type that re-emits the mapped error: 0 Observable, 1 Single, 2 Completable, otherwise Flowable.
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun apply(throwable: Throwable): T {
        val e = wrapper.mapException(call, throwable)
        // The unchecked cast holds only if kind matches the stream the fallback is attached to.
        return when (kind) {
            0 -> Observable.error<Any>(e)
            1 -> Single.error<Any>(e)
            2 -> Completable.error(e)
            else -> Flowable.error<Any>(e)
        } as T
    }
}
