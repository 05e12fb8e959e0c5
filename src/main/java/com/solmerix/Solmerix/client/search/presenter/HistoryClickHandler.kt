/*
 * Click handler for a search-history row that replays the stored query as a SuggestionClicked
 * action.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.Action
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.SearchType
import com.solmerix.Solmerix.core_library.model.SearchHistory

internal class HistoryClickHandler(
    private val model: SearchViewModel,
    private val history: SearchHistory,
    private val searchType: SearchType
)
    : () -> Unit {

    /**
     * The search type comes from the constructor, so the same stored query can be replayed under
     * different types.
     */
    override fun invoke() {
        model.actionObserver.onNext(
                Action.SuggestionClicked(history.query, searchType))
    }

}
