/*
 * Runs the search-suggestions query and the paged search-results GraphQL query through an Apollo
 * client, and turns each response into app-level types. Paging state lives in hasNextPage and
 * endCursor. forQuery sends endCursor as the cursor unless it is empty, PageInfoUpdater stores the
 * new page info on success, and SearchResultsMapper then builds the page. clear resets this state
 * so the next forQuery starts over. Each query is read through singleOrError, which fails if the
 * stream emits nothing or more than one item.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.apollographql.apollo3.api.Optional
import com.solmerix.Solmerix.client.search.SearchFilters
import com.solmerix.skillshareapi.graphql.search.SearchSuggestionsV2Query
import com.solmerix.skillshareapi.graphql.search.SearchV2
import com.solmerix.skillshareapi.graphql.search.SearchV2ResultsQuery
import com.solmerix.skillshareapi.graphql.type.SortParameters
import io.reactivex.Single

class SearchDatasource {

    val searchClient = SearchV2()
    /**
     * Starts true. After each successful forQuery it holds the response's hasNextPage, or false
     * when the response has no data.
     */
    var hasNextPage: Boolean = true
    /**
     * Empty means first page: forQuery then sends no cursor at all, not an empty one.
     */
    var endCursor: String = ""
    private val baseFilters = arrayListOf("src:android")
    private val shortcutFilter = "src:search-shortcuts"
    /**
     * plus returns a new list, so baseFilters stays ["src:android"] and this list is
     * ["src:android", "facets:count"].
     */
    val suggestionFilters = baseFilters.plus("facets:count")
    /**
     * A skill search sends this list with "src:search-shortcuts" appended, giving three entries.
     */
    private val resultFilters = baseFilters.plus("facets:count")

    /** Suggestions for the typed text, the typed text itself first. */
    fun forSuggestions(query: String): Single<List<SearchSuggestion>> =
        searchClient.apollo.query(SearchSuggestionsV2Query(query))
            .singleOrError()
            .map { response -> listOf<SearchSuggestion>(SearchSuggestion.CurrentQuerySuggestion) + SuggestionsMapper(this)(response) }

    /** The next page of classes for the query: the first page after [clear], then each following one. */
    fun forQuery(query: String, filters: SearchFilters, isSkillSearch: Boolean): Single<SearchQueryData> =
        searchClient.apollo.query(
            SearchV2ResultsQuery(
                query,
                Optional.Present(PAGE_SIZE),
                Optional.presentIfNotNull(endCursor.takeUnless { isFirstPageRequest() }),
                Optional.Present(filters.toGQLV2Filters()),
                Optional.presentIfNotNull(filters.toGQLV2SortOptions()?.let { SortParameters(Optional.Present(it)) }),
                if (isSkillSearch) resultFilters.plus(shortcutFilter) else resultFilters
            )
        )
            .singleOrError()
            .doOnSuccess { response -> PageInfoUpdater(this)(response) }
            .map { response -> SearchResultsMapper(this)(response) }

    /**
     * Decided by the cursor alone, not by hasNextPage. A response whose endCursor is null leaves
     * it empty, and the next request is again treated as the first page.
     */
    fun isFirstPageRequest(): Boolean = endCursor.isEmpty()

    /** Starts over: the next [forQuery] asks for the first page. */
    fun clear() {
        hasNextPage = true
        endCursor = ""
    }

    /**
     * One mapped page of results. cursor holds the response's searchId, not the paging cursor.
     */
    class SearchQueryData(
        val results: List<SearchQueryResult>,
        val totalCount: Int,
        val cursor: String,
    ) {
        class SearchQueryResult(
            val title: String,
            val sku: String,
            val imageUri: String,
            val durationInSeconds: Int,
            val teacherFirstName: String,
            val teacherLastName: String,
            val studentCount: Int,
            val teacherId: String,
        )
    }

    /**
     * Rows offered while typing. forSuggestions puts CurrentQuerySuggestion first, then tags,
     * courses and users in SuggestionsMapper's order.
     */
    sealed class SearchSuggestion {
        class TagSuggestion(
            val name: String,
            val count: Int,
        ) : SearchSuggestion()

        class CourseSuggestion(
            val id: Int,
            val title: String,
            val slug: String,
        ) : SearchSuggestion()

        class UserSuggestion(
            val name: String,
            val followerCount: Int,
            val username: String,
            val userId: Int,
            val avatarUrl: String,
        ) : SearchSuggestion()

        /** The typed text itself, searched as it is. */
        object CurrentQuerySuggestion : SearchSuggestion()
    }

    companion object {
        /**
         * Number of classes asked for in each forQuery page.
         */
        const val PAGE_SIZE = 10
    }
}
