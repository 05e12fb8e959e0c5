/*
 * Copies pagination state from a search-results response into the shared SearchDatasource, whose
 * forQuery reads endCursor to choose the next page; it runs as a success side effect before the
 * results are mapped.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.apollographql.apollo3.api.ApolloResponse
import com.solmerix.skillshareapi.graphql.search.SearchV2ResultsQuery

/** Updates the [SearchDatasource] with the page info from a paginated response */
internal class PageInfoUpdater(private val datasource: SearchDatasource) :
    (ApolloResponse<*>) -> Unit {
    override operator fun invoke(response: ApolloResponse<*>) {
        // When data is null, hasNextPage becomes false and endCursor empty, so the following
        // forQuery asks for the first page again.
        val data = response.data as SearchV2ResultsQuery.Data?
        datasource.hasNextPage = data?.searchV2?.pageInfo?.hasNextPage ?: false
        datasource.endCursor = data?.searchV2?.pageInfo?.endCursor ?: ""
    }
}
