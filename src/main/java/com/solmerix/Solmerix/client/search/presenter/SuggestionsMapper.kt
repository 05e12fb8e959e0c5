/*
 * Turns a suggestions response into one flat list of rows built from three edge lists: skill tags,
 * classes and teachers. Each list keeps only edges of its expected node type. For classes and
 * teachers, it also keeps only those whose identifier parses as an Int. Null data gives an empty
 * list, and the order is fixed as tags, then classes, then users.
 */
package com.solmerix.Solmerix.client.search.presenter

import com.apollographql.apollo3.api.ApolloResponse
import com.solmerix.skillshareapi.graphql.search.SearchSuggestionsV2Query
import com.solmerix.skillshareapi.util.gqlValue

/** Maps a [ApolloResponse] from the search suggestions query to a list of [SearchDatasource.SearchSuggestion] */
internal class SuggestionsMapper(private val datasource: SearchDatasource) :
    (ApolloResponse<*>) -> List<SearchDatasource.SearchSuggestion> {

    override fun invoke(response: ApolloResponse<*>): List<SearchDatasource.SearchSuggestion> {
        val data = response.data as SearchSuggestionsV2Query.Data?

        val skillSuggestions: List<SearchDatasource.SearchSuggestion> =
            if (data != null) {
                // Edges whose node is not a SkillSearchResultNode map to null, and mapNotNull
                // drops them.
                data.skillSuggestions.edges.mapNotNull { edge ->
                    val node = edge.node as? SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.SkillSearchResultNode
                    node?.let {
                        SearchDatasource.SearchSuggestion.TagSuggestion(
                            name = it.skillTag.displayName,
                            count = it.skillTag.classCount
                        )
                    }
                }
            } else {
                emptyList()
            }

        val userSuggestions: List<SearchDatasource.SearchSuggestion> =
            if (data != null) {
                // Non-teacher nodes return null from the lambda, which mapNotNull drops.
                data.teacherSuggestions.edges.mapNotNull { edge ->
                    val node = edge.node as? SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode
                        ?: return@mapNotNull null

                    // Teachers whose id is not numeric are skipped
                    val userId = try {
                        // The username is parsed with toInt. "42" gives userId 42, while "abc" or
                        // a number beyond Int range throws and the edge is dropped.
                        node.teacher.user.username.toInt()
                    } catch (e: NumberFormatException) {
                        return@mapNotNull null
                    }
                    // Fields are filled as written. username takes the picture URL's string form,
                    // avatarUrl takes the teacher id through gqlValue or empty, and followerCount
                    // is 0 when followers is null.
                    SearchDatasource.SearchSuggestion.UserSuggestion(
                        name = node.teacher.name,
                        followerCount = node.teacher.user.followers?.totalCount ?: 0,
                        username = node.teacher.user.pictureUrl.toString(),
                        userId = userId,
                        avatarUrl = gqlValue(node.teacher.id) ?: ""
                    )
                }
            } else {
                emptyList()
            }

        val courseSuggestions: List<SearchDatasource.SearchSuggestion> =
            if (data != null) {
                data.classSuggestionsV2.edges.mapNotNull { edge ->
                    val node = edge.node as? SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.ClassSearchResultNode
                        ?: return@mapNotNull null
                    // Classes whose sku is not numeric are skipped
                    val classId = try {
                        // An sku of "123" gives id 123. A non-numeric or out-of-range sku drops
                        // the edge.
                        node.classFromSearchIndex.sku.toInt()
                    } catch (e: NumberFormatException) {
                        return@mapNotNull null
                    }
                    // slug takes the string form of the cover image URL.
                    SearchDatasource.SearchSuggestion.CourseSuggestion(
                        id = classId,
                        title = node.classFromSearchIndex.title,
                        slug = node.classFromSearchIndex.coverImageUrlV2.toString()
                    )
                }
            } else {
                emptyList()
            }
        // The concatenation fixes the display order as tags, classes, then users. forSuggestions
        // puts the typed-text row before all of them.
        return skillSuggestions + courseSuggestions + userSuggestions
    }
}
