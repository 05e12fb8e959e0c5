/*
 * Exposes search result pages, suggestions and total counts as RxJava Singles built from GraphQL
 * queries run on one shared client. singleOrError turns a stream that emits no items or several
 * items into an error.
 */
package com.solmerix.skillshareapi.graphql.search

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import com.solmerix.skillshareapi.graphql.SolmerixApollo
import com.solmerix.skillshareapi.graphql.type.SearchFilters
import io.reactivex.Single

class Search(val client: SolmerixApollo = SolmerixApollo.getInstance()) {
    /**
     * Java callers get overloads for the trailing defaults. Null endCursor or filters become
     * absent variables through presentIfNotNull, while pageSize is always sent, 15 by default.
     */
    @JvmOverloads
    fun forQuery(
        queryString: String = "",
        endCursor: String? = null,
        pageSize: Int = 15,
        analyticsTags: List<String> = listOf(),
        filters: SearchFilters? = null
    ): Single<ApolloResponse<SearchQuery.Data>> = client.queryRx(
        SearchQuery(
            queryString,
            Optional.present(pageSize),
            Optional.presentIfNotNull(endCursor),
            Optional.presentIfNotNull(filters),
            analyticsTags
        )
    ).singleOrError()

    fun forSuggestions(queryString: String = ""): Single<ApolloResponse<SearchSuggestionsQuery.Data>> =
        client.queryRx(SearchSuggestionsQuery(queryString))
            .singleOrError()

    /**
     * Only totalCount is kept from the response, read through safe calls on data and search.
     */
    fun forTotalResults(
        queryString: String = "",
        filters: SearchFilters? = null,
        analyticsTags: List<String> = listOf()
    ): Single<Int> = client.queryRx(
        SearchTotalCountQuery(
            queryString, Optional.presentIfNotNull(filters), analyticsTags
        )
    )
        .singleOrError()
        .map { it.data?.search?.totalCount }
}
