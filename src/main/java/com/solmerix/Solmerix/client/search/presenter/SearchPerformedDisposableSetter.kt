/*
 * Stores the Disposable it receives in model.querydisposable, the same field
 * PageScrolledDisposableSetter writes.
 */
package com.solmerix.Solmerix.client.search.presenter

import io.reactivex.disposables.Disposable

private class SearchPerformedDisposableSetter(private val model: SearchViewModel)
    : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        model.querydisposable = disposable
    }

}
