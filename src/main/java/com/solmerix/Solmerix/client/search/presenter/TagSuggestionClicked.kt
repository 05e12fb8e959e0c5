/*
 * When invoked, pushes a SuggestionClicked action with SearchType.SUGGESTION onto
 * model.actionObserver, carrying the suggestion's tagName, or an empty string when tagName is
 * null.
 */
package com.solmerix.Solmerix.client.search.presenter

private class TagSuggestionClicked(
        private val model: SearchViewModel,
        private val suggestion: SearchDatasource.SearchSuggestion.TagSuggestion
) : () -> Unit {

    override fun invoke() {
        model.actionObserver.onNext(
                SearchViewModel.Action.SuggestionClicked(
                        suggestion.tagName ?: "",
                        SearchViewModel.SearchType.SUGGESTION
                )
        )
    }

}
