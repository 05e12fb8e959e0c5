/*
 * Maps each stored search-history entry to a suggestion view state through the view model, always
 * using the HISTORY search type; the list keeps its order and size.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.adapter.SearchSuggestionViewState
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.SearchType
import com.solmerix.Solmerix.core_library.model.SearchHistory

internal class HistoryToViewMapper(private val model: SearchViewModel) : (List<SearchHistory>) -> List<SearchSuggestionViewState> {
    override fun invoke(list: List<SearchHistory>) = list.map {
        model.mapHistoryDataToView(it, SearchType.HISTORY)
    }
}
