package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledGraphQL
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.AWSURL
import com.solmerix.skillshareapi.graphql.type.ClassFromSearchIndex
import com.solmerix.skillshareapi.graphql.type.FollowersConnectionType
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.SearchResultConnection
import com.solmerix.skillshareapi.graphql.type.SearchResultEdge
import com.solmerix.skillshareapi.graphql.type.SearchResultEntity
import com.solmerix.skillshareapi.graphql.type.SkillTag
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.User

import kotlinx.coroutines.future.a_2

/**
 * Selection tree for the search suggestions query. It has three connections (classes, skills,
 * teachers), and all of them take the same `query` variable. Each one reaches its entity through
 * edges, then node, then a fragment with a type condition.
 */
object SearchSuggestionsV2QuerySelections {
    val classFields = listOf(
        CompiledField.Builder(name = "sku", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "title", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "coverImageUrlV2", type = CompiledGraphQL.b(AWSURL.awsUrlScalar)).b(),
    )

    val classFromSearchIndexFields = a_2.e(
        CompiledField.Builder(name = "classFromSearchIndex", type = CompiledGraphQL.b(ClassFromSearchIndex.classFromSearchIndexType)),
        classFields
    )

    /**
     * The node is typed as SearchResultEntity, so `__typename` is selected next to the fragment.
     * It is what marks a node as a ClassSearchResult. A node of any other type comes back with
     * only `__typename` and none of the class fields.
     */
    val classSearchResultSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "ClassSearchResult", possibleTypes = listOf("ClassSearchResult")).apply { d = classFromSearchIndexFields }.a()
    )

    val classEdgeNodes = a_2.e(
        CompiledField.Builder(name = "node", type = CompiledGraphQL.b(SearchResultEntity.searchResultEntityType)),
        classSearchResultSelections
    )

    val classEdges = listOf(
        CompiledField.Builder(name = "edges", type = a_2.b(SearchResultEdge.searchResultEdgeType)).apply { f = classEdgeNodes }.b()
    )

    val skillTagFields = listOf(
        CompiledField.Builder(name = "classCount", type = CompiledGraphQL.b(GraphQLInt.type)).b(),
        CompiledField.Builder(name = "displayName", type = CompiledGraphQL.b(GraphQLString.type)).b(),
    )

    val skillTagSuggestionFields = a_2.e(
        CompiledField.Builder(name = "skillTag", type = CompiledGraphQL.b(SkillTag.skillTagType)),
        skillTagFields
    )

    /**
     * Same shape as the class branch. SkillSearchResult is the only node type whose fields are
     * read here, and only classCount and displayName come from its skillTag.
     */
    val skillSearchResultSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "SkillSearchResult", possibleTypes = listOf("SkillSearchResult")).apply { d = skillTagSuggestionFields }.a()
    )

    val skillEdgeNodes = a_2.e(
        CompiledField.Builder(name = "node", type = CompiledGraphQL.b(SearchResultEntity.searchResultEntityType)),
        skillSearchResultSelections
    )

    val skillEdges = listOf(
        CompiledField.Builder(name = "edges", type = a_2.b(SearchResultEdge.searchResultEdgeType)).apply { f = skillEdgeNodes }.b()
    )

    val followersCountFields = listOf(CompiledField.Builder(name = "totalCount", type = CompiledGraphQL.b(GraphQLInt.type)).b())

    /**
     * Only totalCount is selected from the followers connection, so no follower records are
     * fetched, just the number.
     */
    val userFields = listOf(
        CompiledField.Builder(name = "username", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "pictureUrl", type = URL.urlType).b(),
        CompiledField.Builder(name = "followers", type = FollowersConnectionType.followersConnectionType).apply { f = followersCountFields }.b(),
    )

    /**
     * In this query the teacher's display name comes from the single `name` field. The results
     * query reads firstName and lastName instead.
     */
    val teacherFields = listOf(
        CompiledField.Builder(name = "id", type = CompiledGraphQL.b(GraphQLID.type)).b(),
        CompiledField.Builder(name = "name", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "user", type = CompiledGraphQL.b(User.userType)).c(userFields).b()
    )

    val teacherSuggestionFields = a_2.e(
        CompiledField.Builder(name = "teacher", type = CompiledGraphQL.b(Teacher.teacherType)),
        teacherFields
    )

    /**
     * Same shape again, with TeacherSearchResult as the only condition.
     */
    val teacherSearchResultSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "TeacherSearchResult", possibleTypes = listOf("TeacherSearchResult")).apply { d = teacherSuggestionFields }.a()
    )

    val teacherEdgeNodes = a_2.e(
        CompiledField.Builder(name = "node", type = CompiledGraphQL.b(SearchResultEntity.searchResultEntityType)),
        teacherSearchResultSelections
    )

    val teacherEdges = listOf(
        CompiledField.Builder(name = "edges", type = a_2.b(SearchResultEdge.searchResultEdgeType)).apply { f = teacherEdgeNodes }.b()
    )

    /**
     * The literal `first` values cap suggestions at 3 classes and 5 skills. teacherSuggestions
     * sends no `first`, so how many teachers come back is left to the server. All three
     * connections share the one `query` variable, so a single input string drives every suggestion
     * list.
     */
    val suggestionsRootFields = listOf(
        CompiledField.Builder(name = "classSuggestionsV2", type = CompiledGraphQL.b(SearchResultConnection.searchResultConnectionType))
            .a(
                listOf(
                    CompiledArgument.Builder("first", 3).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                )
            )
            .apply { f = classEdges }
            .b(),
        CompiledField.Builder(name = "skillSuggestions", type = CompiledGraphQL.b(SearchResultConnection.searchResultConnectionType))
            .a(
                listOf(
                    CompiledArgument.Builder("first", 5).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                )
            )
            .apply { f = skillEdges }
            .b(),
        CompiledField.Builder(name = "teacherSuggestions", type = CompiledGraphQL.b(SearchResultConnection.searchResultConnectionType))
            .apply { e = listOf(CompiledArgument.Builder("query", CompiledVariable("query")).a()) }
            .apply { f = teacherEdges }
            .b(),
    )
}
