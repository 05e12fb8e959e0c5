package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledGraphQL
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.PageInfo
import com.solmerix.skillshareapi.graphql.type.SearchResult
import com.solmerix.skillshareapi.graphql.type.SearchResultItemConnectionV2
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL

/**
 * Paged search results. `after` takes the `cursor` variable and `first` takes the `pageSize`
 * variable, following the connection pattern whose endCursor and hasNextPage are read back in
 * pageInfo.
 */
object SearchV2ResultsQuerySelections {
    val pageInfoFields = listOf(
        CompiledField.Builder(name = "endCursor", type = GraphQLString.type).b(),
        CompiledField.Builder(name = "hasNextPage", type = CompiledGraphQL.b(GraphQLBoolean.type)).b(),
    )

    val teacherNameFields = listOf(
        CompiledField.Builder(name = "id", type = CompiledGraphQL.b(GraphQLID.type)).b(),
        CompiledField.Builder(name = "firstName", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "lastName", type = CompiledGraphQL.b(GraphQLString.type)).b(),
    )

    /**
     * The teacher is read as id, firstName and lastName here, unlike the suggestions query, which
     * reads `name`.
     */
    val classFields = listOf(
        CompiledField.Builder(name = "title", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "sku", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "smallCoverUrl", type = URL.urlType).b(),
        CompiledField.Builder(name = "durationInSeconds", type = CompiledGraphQL.b(GraphQLInt.type)).b(),
        CompiledField.Builder(name = "studentCount", type = CompiledGraphQL.b(GraphQLInt.type)).b(),
        CompiledField.Builder(name = "teacher", type = CompiledGraphQL.b(Teacher.teacherType)).c(teacherNameFields).b(),
    )

    /**
     * Nodes are typed as SearchResult, but only the Class fragment carries fields. A node of any
     * other type yields just `__typename`.
     */
    val classFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledFragment.Builder(typeCondition = "Class", possibleTypes = listOf("Class"))
            .b(classFields)
            .a(),
    )

    val searchResultConnectionFields = listOf(
        CompiledField.Builder(name = "totalCount", type = CompiledGraphQL.b(GraphQLInt.type)).b(),
        CompiledField.Builder(name = "searchId", type = CompiledGraphQL.b(GraphQLString.type)).b(),
        CompiledField.Builder(name = "pageInfo", type = CompiledGraphQL.b(PageInfo.type)).c(pageInfoFields).b(),
        CompiledField.Builder(name = "nodes", type = CompiledGraphQL.b(CompiledGraphQL.a(CompiledGraphQL.b(SearchResult.searchResultType))))
            .c(classFragmentSelections)
            .b()
    )

    /**
     * sort and where come straight from variables, with nothing fixed in the selection. totalCount
     * and searchId are returned alongside every page of nodes.
     */
    val searchV2ResultsRootFields = listOf(
        CompiledField.Builder(name = "searchV2", type = CompiledGraphQL.b(SearchResultItemConnectionV2.searchResultItemConnectionV2Type))
            .a(
                listOf(
                    CompiledArgument.Builder("after", CompiledVariable("cursor")).a(),
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).a(),
                    CompiledArgument.Builder("first", CompiledVariable("pageSize")).a(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).a(),
                    CompiledArgument.Builder("sort", CompiledVariable("sort")).a(),
                    CompiledArgument.Builder("where", CompiledVariable("where")).a(),
                )
            )
            .c(searchResultConnectionFields)
            .b(),
    )
}
