/*
 * Click handler for the current-query row that pushes a SuggestionClicked action into the view
 * model's action stream, carrying the typed query and the DEFAULT search type.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.Action
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.SearchType

internal class CurrentQueryClickHandler(
    private val model: SearchViewModel,
    private val query: String
)
    : () -> Unit {

    override fun invoke() {
        model.actionObserver.onNext(Action.SuggestionClicked(query, SearchType.DEFAULT))
    }

}
