/*
 * Function wrapper that passes the list of skill triples straight to the view model's
 * mapSkillsToView and returns the view states it produces.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.adapter.SearchSuggestionViewState

internal class SkillsToViewMapper(private val model: SearchViewModel) : (List<Triple<String, String, Int>>) -> List<SearchSuggestionViewState> {
    override fun invoke(skills: List<Triple<String, String, Int>>) = model.mapSkillsToView(skills)
}
