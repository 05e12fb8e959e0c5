package com.solmerix.Solmerix.client.search.presenter

import com.solmerix.skillshareapi.graphql.search.SearchV2

class SearchDatasource {

    private val searchClient = SearchV2()
    /**
     * Starts true so the first page can be requested before any response has been seen.
     */
    var hasNextPage: Boolean = true
    /**
     * Empty until a paginated response has been applied.
     */
    var endCursor: String = ""
    private val baseFilters = arrayListOf("src:android")
    private val shortcutFilter = "src:search-shortcuts"
    /**
     * plus returns a new list, so baseFilters keeps only "src:android".
     */
    private val suggestionFilters = baseFilters.plus("facets:count")
    private val resultFilters = baseFilters.plus("facets:count")

    class SearchQueryData(
        val results: List<SearchQueryResult>,
        val totalCount: Int,
        val cursor: String,
    ) {
        class SearchQueryResult(
            val id: String,
            val title: String,
            val date: String,
            val lessonCount: Int,
            val teacherName: String,
            val teacherUsername: String,
            val reviewCount: Int,
            val teacherAvatarUrl: String,
        )
    }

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
    }
}
