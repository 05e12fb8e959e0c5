/*
 * Function wrapper that turns one search response into a SingleSource of row view states by
 * delegating to combineSearchAndDownloadData, so it can feed an Rx operator that expects a
 * SingleSource.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.search.SearchRowViewState
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchQueryData
import io.reactivex.SingleSource

internal class SearchQueryCombiner(private val model: SearchViewModel) : (SearchQueryData) -> SingleSource<out List<SearchRowViewState>> {
    override fun invoke(queryData: SearchQueryData) = model.combineSearchAndDownloadData(queryData)
}
