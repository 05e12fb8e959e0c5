/*
 * Click handler for a search result row that emits SearchClicked with the result's sku, its image
 * URI and the index the handler was built with, so the action records the clicked position.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchQueryData.SearchQueryResult
import com.solmerix.Solmerix.client.search.presenter.SearchViewModel.Action

internal class SearchResultClickHandler(
    private val model: SearchViewModel,
    private val classData: SearchQueryResult,
    private val index: Int
)
    : () -> Unit {

    override fun invoke() {
        model.actionObserver.onNext(Action.SearchClicked(classData.sku, classData.imageUri, index))
    }

}
