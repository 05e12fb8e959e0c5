/*
 * Click handler for a skill shortcut that emits SuggestionClicked with the triple's second element
 * as the query and the SEARCH_SKILL search type; the first and third elements are not read here.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.Action
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.SearchType.SEARCH_SKILL

internal class SkillClickHandler(
    private val model: SearchViewModel,
    private val triple: Triple<String, String, Int>
)
    : () -> Unit {

    override fun invoke() {
        model.actionObserver.onNext(Action.SuggestionClicked(triple.second, SEARCH_SKILL))
    }

}
