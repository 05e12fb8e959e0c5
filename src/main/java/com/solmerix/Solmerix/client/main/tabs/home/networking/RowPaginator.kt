package com.solmerix.Solmerix.client.main.tabs.home.networking

import com.apollographql.apollo3.api.ApolloResponse
import com.solmerix.skillshareapi.graphql.home.ContentSectionQuery
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactSingleObserver
import io.reactivex.Single

/**
 * Pages one home row: [fetchPage] loads the section [request] from the cursor [page]. The first
 * page replaces the row's cards ([refreshObserver]), later pages are appended ([observer]).
 */
class RowPaginator(
    val id: String,
    lastCursor: String,
    val fetchPage: (String, String?) -> Single<ApolloResponse<ContentSectionQuery.Data>>,
    val refreshObserver: CompactSingleObserver<ApolloResponse<ContentSectionQuery.Data>>,
    val observer: CompactSingleObserver<ApolloResponse<ContentSectionQuery.Data>>,
) {
    /** False once the server reported no next page. */
    var hasMoreItems: Boolean = true

    /** True while a page request runs, so scrolling starts no second request. */
    var isLoading: Boolean = false

    /** The end cursor of the last page loaded. */
    var page: String = lastCursor
        private set

    /** The content section this paginator pages. */
    val request: String get() = id

    fun updateCursor(endCursor: String, hasNextPage: Boolean) {
        page = endCursor
        hasMoreItems = hasNextPage
    }
}
