/*
 * Side-effect handler for each search response that records the search id as the current query and
 * posts the formatted total result count.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchQueryData
import com.solmerix.Solmerix.util.toReadableString

internal class SearchQueryDataHandler(private val model: SearchViewModel) : (SearchQueryData) -> Unit {
    override fun invoke(queryData: SearchQueryData) {
        val query = queryData.searchId
        // currentQuery changes only on a first-page response, so later pages keep the id set by
        // the first page.
        if (model.searchDatasource.isFirstPageRequest()) model.currentQuery = query
        val totalCount = queryData.totalCount
        model.searchResultCount.postValue(totalCount.toReadableString())
    }
}
