/*
 * Turns a search-results response into a SearchQueryData page. It keeps only class nodes and
 * flattens each class and its teacher into a SearchQueryResult. A response without data gives an
 * empty page with totalCount 0 and an empty cursor, not an error.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.apollographql.apollo3.api.ApolloResponse
import com.solmerix.skillshareapi.graphql.search.SearchV2ResultsQuery
import com.solmerix.skillshareapi.util.gqlValue

/** Maps a [ApolloResponse] from the search results query to a [SearchDatasource.SearchQueryData] */
internal class SearchResultsMapper(private val datasource: SearchDatasource) :
    (ApolloResponse<*>) -> SearchDatasource.SearchQueryData {

    override fun invoke(response: ApolloResponse<*>): SearchDatasource.SearchQueryData {
        val data = (response.data as SearchV2ResultsQuery.Data?)

        val results =
            if (data != null) {
                // Nodes of other types are dropped, so there can be fewer results than nodes. For
                // example, 10 nodes with 2 non-class ones give 8 results. teacherId falls back to
                // empty when gqlValue yields null.
                data.searchV2.nodes.filterIsInstance(
                    SearchV2ResultsQuery.Data.SearchV2.ClassNode::class.java
                ).map { classNode ->
                    SearchDatasource.SearchQueryData.SearchQueryResult(
                        title = classNode.title,
                        sku = classNode.sku,
                        imageUri = classNode.smallCoverUrl.toString(),
                        durationInSeconds = classNode.durationInSeconds,
                        teacherFirstName = classNode.teacher.firstName,
                        teacherLastName = classNode.teacher.lastName,
                        studentCount = classNode.studentCount,
                        teacherId = gqlValue(classNode.teacher.id) ?: "",
                    )
                }
            } else {
                emptyList()
            }

        // cursor is taken from searchId, not pageInfo. The paging cursor is kept by
        // PageInfoUpdater, which runs before this mapper.
        val searchId = if (data != null) data.searchV2.searchId else ""
        // totalCount comes from the server and can be larger than the number of results on this
        // page.
        val totalCount = if (data != null) data.searchV2.totalCount else 0

        return SearchDatasource.SearchQueryData(
            results = results,
            totalCount = totalCount,
            cursor = searchId,
        )
    }
}
