/*
 * Stores the Disposable it receives in model.searchDisposable, not in the querydisposable field
 * the other two setters write.
 */
package com.solmerix.Solmerix.client.search.presenter

import io.reactivex.disposables.Disposable

private class SearchQueryChangedDisposableSetter(private val model: SearchViewModel)
    : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        model.searchDisposable = disposable
    }

}
