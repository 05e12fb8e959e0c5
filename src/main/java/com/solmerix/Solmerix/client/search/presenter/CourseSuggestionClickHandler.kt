/*
 * Click handler for a course suggestion that wraps a NavigateToCourseDetails event in Event and
 * posts it to the view model's events.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchSuggestion.CourseSuggestion
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.SearchEvent

internal class CourseSuggestionClickHandler(
    private val model: SearchViewModel,
    private val suggestion: CourseSuggestion
) : () -> Unit {

    override fun invoke() {
        // The sku becomes a string through template interpolation and is sent with the cover image
        // URL and the fixed label "Search Suggestion" as the third argument.
        model.events.postValue(Event(
                SearchEvent.NavigateToCourseDetails(
                        "${suggestion.sku}",
                        suggestion.coverImageUrl,
                        "Search Suggestion"
                )
        ))
    }

}
