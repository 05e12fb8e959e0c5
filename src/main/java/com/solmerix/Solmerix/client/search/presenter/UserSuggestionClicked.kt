/*
 * When invoked, posts to model.events a NavigateToUserProfile event for the suggestion's userId,
 * wrapped in an Event, rather than sending an action through actionObserver.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.common.view.helper.Event

private class UserSuggestionClicked(
        private val model: SearchViewModel,
        private val suggestion: SearchDatasource.SearchSuggestion.UserSuggestion
) : () -> Unit {

    override fun invoke() {
        model.events.postValue(
                Event(
                        SearchViewModel.SearchEvent.NavigateToUserProfile(suggestion.userId)
                )
        )
    }

}
