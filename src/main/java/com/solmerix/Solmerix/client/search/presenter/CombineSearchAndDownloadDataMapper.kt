/*
 * Wraps the view model's mapping of search results plus downloaded courses into row view states as
 * a two-argument function, so it can be passed where a combining function is expected.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.Solmerix.client.downloads.controllers.downloadservice.CourseDownloadService.DownloadedCourse
import com.solmerix.Solmerix.client.search.SearchRowViewState
import com.solmerix.Solmerix.client.search.presenter.SearchDatasource.SearchQueryData.SearchQueryResult

internal class CombineSearchAndDownloadDataMapper(private val model: SearchViewModel) : (List<SearchQueryResult>, List<DownloadedCourse>) -> List<SearchRowViewState> {
    /**
     * Both lists go through unchanged, and all the mapping happens in mapSearchResultDataToView.
     */
    override fun invoke(courses: List<SearchQueryResult>, downloads: List<DownloadedCourse>) = model.mapSearchResultDataToView(courses, downloads)
}
