/*
 * Describes one page of searchV2 results: the total count, a search id, paging info and the result
 * nodes, of which only Class nodes contribute fields. Every argument is bound to an operation
 * variable, so the page size, cursor, sort and filter all come from the caller. Each list is
 * declared before the lists that embed it, because the object's properties are initialized top to
 * bottom.
 */
package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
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

object SearchV2ResultsQuerySelections {
    /**
     * endCursor has no notNull() and may come back null, while hasNextPage is always present as a
     * non-null Boolean.
     */
    val pageInfoFields = listOf(
        CompiledField.Builder(name = "endCursor", type = GraphQLString.type).build(),
        CompiledField.Builder(name = "hasNextPage", type = (GraphQLBoolean.type).notNull()).build(),
    )

    val teacherNameFields = listOf(
        CompiledField.Builder(name = "id", type = (GraphQLID.type).notNull()).build(),
        CompiledField.Builder(name = "firstName", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "lastName", type = (GraphQLString.type).notNull()).build(),
    )

    /**
     * smallCoverUrl is the only nullable field of a class here; teacher is a non-null object
     * reduced to its id, first name and last name.
     */
    val classFields = listOf(
        CompiledField.Builder(name = "title", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "sku", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "smallCoverUrl", type = URL.urlType).build(),
        CompiledField.Builder(name = "durationInSeconds", type = (GraphQLInt.type).notNull()).build(),
        CompiledField.Builder(name = "studentCount", type = (GraphQLInt.type).notNull()).build(),
        CompiledField.Builder(name = "teacher", type = (Teacher.teacherType).notNull()).selections(teacherNameFields).build(),
    )

    /**
     * nodes are typed as SearchResult, so this fragment adds the class fields only to nodes whose
     * __typename is Class, and any other node yields just __typename.
     */
    val classFragmentSelections = listOf(
        CompiledField.Builder(name = "__typename", type = (GraphQLString.type).notNull()).build(),
        CompiledFragment.Builder(typeCondition = "Class", possibleTypes = listOf("Class"))
            .selections(classFields).build(),
    )

    val searchResultConnectionFields = listOf(
        CompiledField.Builder(name = "totalCount", type = (GraphQLInt.type).notNull()).build(),
        CompiledField.Builder(name = "searchId", type = (GraphQLString.type).notNull()).build(),
        CompiledField.Builder(name = "pageInfo", type = (PageInfo.type).notNull()).selections(pageInfoFields).build(),
        CompiledField.Builder(name = "nodes", type = (((SearchResult.type).notNull()).list()).notNull())
            .selections(classFragmentSelections).build()
    )

    /**
     * after takes the cursor variable and first takes the pageSize variable. Under the Relay
     * connection convention, passing a response's pageInfo.endCursor back as cursor while
     * hasNextPage is true walks the result set page by page.
     */
    val searchV2ResultsRootFields = listOf(
        CompiledField.Builder(name = "searchV2", type = (SearchResultItemConnectionV2.searchResultItemConnectionV2Type).notNull())
            .arguments(
                listOf(
                    CompiledArgument.Builder("after", CompiledVariable("cursor")).build(),
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).build(),
                    CompiledArgument.Builder("first", CompiledVariable("pageSize")).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                    CompiledArgument.Builder("sort", CompiledVariable("sort")).build(),
                    CompiledArgument.Builder("where", CompiledVariable("where")).build(),
                )
            )
            .selections(searchResultConnectionFields).build(),
    )
}
