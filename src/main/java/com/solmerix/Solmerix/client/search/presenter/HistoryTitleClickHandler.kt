/*
 * Click handler for the history section title that emits SearchHistoryCleared into the view
 * model's action stream.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.Action

internal class HistoryTitleClickHandler(private val model: SearchViewModel) : () -> Unit {
    override fun invoke() {
        model.actionObserver.onNext(Action.SearchHistoryCleared)
    }
}
