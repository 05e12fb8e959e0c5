/*
 * Describes, in Apollo's compiled form, a query that uses the same `search` field as the paged
 * query but selects only `totalCount`. It leaves out the `after` and `first` arguments, so it gets
 * the number of matches for the given query, filters and analytics tags without fetching any
 * nodes.
 */
package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.SearchResultItemConnection

object SearchTotalCountQuerySelections {
  private val totalCountSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * The three arguments share their variable names with the paged query, so one set of filter
   * values can be sent to both.
   */
  private val rootSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "search",
      type = SearchResultItemConnection.type.notNull()
    )
    .arguments(
      arguments = listOf(
        CompiledArgument.Builder(
          name = "analyticsTags",
          value = CompiledVariable("analyticsTags")
        )
        .build(),
        CompiledArgument.Builder(
          name = "query",
          value = CompiledVariable("query")
        )
        .build(),
        CompiledArgument.Builder(
          name = "where",
          value = CompiledVariable("where")
        )
        .build()
      )
    )
    .selections(
      selections = totalCountSelections
    )
    .build()
  )

  val __root: List<CompiledSelection> = rootSelections
}
