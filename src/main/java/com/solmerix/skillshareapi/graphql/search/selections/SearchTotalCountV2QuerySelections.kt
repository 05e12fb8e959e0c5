/*
 * Describes a query that asks searchV2 only for its non-null totalCount, which yields the number
 * of matches for a search without fetching any result nodes.
 */
package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.SearchResultItemConnectionV2

object SearchTotalCountV2QuerySelections {
    val totalCountFields = listOf(CompiledField.Builder(name = "totalCount", type = (GraphQLInt.type).notNull()).build())

    /**
     * The three arguments bind the analyticsTags, query and where variables, the same names the
     * results query uses, minus its paging and sort arguments.
     */
    val searchV2RootFields = listOf(
        CompiledField.Builder(
            name = "searchV2", type = (SearchResultItemConnectionV2.searchResultItemConnectionV2Type).notNull()
        )
            .arguments(
                listOf(
                    CompiledArgument.Builder("analyticsTags", CompiledVariable("analyticsTags")).build(),
                    CompiledArgument.Builder("query", CompiledVariable("query")).build(),
                    CompiledArgument.Builder("where", CompiledVariable("where")).build(),
                )
            )
            .selections(totalCountFields).build()
    )
}
