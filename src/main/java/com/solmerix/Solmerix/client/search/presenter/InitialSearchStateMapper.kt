/*
 * Builds the suggestion list shown before any query is typed: an optional history title and the
 * history rows, then, only when showSearchShortcuts is set, an optional skills title and the skill
 * rows.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.adapter.SearchSuggestionViewState

internal class InitialSearchStateMapper(private val model: SearchViewModel) : (List<SearchSuggestionViewState>, List<SearchSuggestionViewState>) -> List<SearchSuggestionViewState> {
    override fun invoke(history: List<SearchSuggestionViewState>, skills: List<SearchSuggestionViewState>): List<SearchSuggestionViewState> {
        val out = mutableListOf<SearchSuggestionViewState>()
        // Each title is added only above a non-empty section, so two empty inputs give an empty
        // list.
        if (history.isNotEmpty()) out.add(model.getHistoryTitleViewState())
        out.addAll(history)
        // With shortcuts off, the skill rows are dropped entirely, even when the list is
        // non-empty.
        if (model.showSearchShortcuts) {
            if (skills.isNotEmpty()) out.add(model.getSkillsTitleViewState())
            out.addAll(skills)
        }
        return out
    }

}
