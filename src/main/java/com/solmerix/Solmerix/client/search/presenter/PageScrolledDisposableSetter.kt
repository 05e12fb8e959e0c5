/*
 * Stores the Disposable it receives in model.querydisposable, the same field
 * SearchPerformedDisposableSetter writes.
 */
package com.solmerix.Solmerix.client.search.presenter

import io.reactivex.disposables.Disposable

private class PageScrolledDisposableSetter(private val model: SearchViewModel)
    : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        model.querydisposable = disposable
    }

}
