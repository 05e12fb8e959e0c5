/*
 * Turns typeahead suggestions into view states in a fixed order: a row for the typed query, then
 * tag suggestions, then course suggestions, then user suggestions without any user marked as
 * hidden. Each kind is mapped through its own view model method.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.adapter.SearchSuggestionViewState
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchSuggestion
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchSuggestion.CourseSuggestion
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchSuggestion.TagSuggestion
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchSuggestion.UserSuggestion
import com.solmerix.skillshareapi.reporting.ReportableType

internal class SearchSuggestionsMapper(
    private val model: SearchViewModel,
    private val query: String
)
    : (List<SearchSuggestion>) -> List<SearchSuggestionViewState> {

    override fun invoke(suggestions: List<SearchSuggestion>): List<SearchSuggestionViewState> {
        val out = mutableListOf<SearchSuggestionViewState>()
        // The current-query row always comes first, so an empty suggestion list still gives
        // exactly one row.
        out.add(model.mapCurrentQuerySuggestionToView(query))
        // Each kind keeps its input order, but mixed input is regrouped by kind, so a user listed
        // before a tag still appears after it.
        out.addAll(
                suggestions.filterIsInstance<TagSuggestion>()
                    .map { model.mapTagSuggestionDataToView(it) }
        )
        // Only hidden entries whose type equals ReportableType.USER as a string are kept, and
        // below they are matched by id against each user suggestion.
        val hiddenUsers = model.hiddenEntitiesDatasource.get()
                .filter { it.type == ReportableType.USER.toString() }
        out.addAll(suggestions.filterIsInstance<CourseSuggestion>()
                .map { model.mapCourseSuggestionDataToView(it) })
        out.addAll(
                suggestions.filterIsInstance<UserSuggestion>()
                    .filter { user ->
                        if (hiddenUsers.isNotEmpty()) {
                            // A user is dropped when any hidden id equals its userId as a string,
                            // for example userId 42 matches id "42"; the isNotEmpty check only
                            // skips the loop.
                            hiddenUsers.forEach { hiddenUser ->
                                if (hiddenUser.id == "${user.userId}") return@filter false
                            }
                        }
                        return@filter true
                    }
                    .map { model.mapUserSuggestionDataToView(it) }
        )
        return out
    }

}
