/*
 * Describes, in Apollo's compiled form, the fields a paged search query asks for and how its
 * arguments bind to operation variables. The lists are built bottom-up: the root `search` field
 * holds the connection selections, which nest page info and nodes, and nodes nest class and then
 * teacher fields. Kotlin initializes object properties in declaration order, so each child list
 * must be declared above the list that uses it, or the parent would capture null. Only `__root` is
 * public.
 */
package com.solmerix.skillshareapi.graphql.search.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.PageInfo
import com.solmerix.skillshareapi.graphql.type.SearchResult
import com.solmerix.skillshareapi.graphql.type.SearchResultItemConnection
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL

object SearchQuerySelections {
  /**
   * `endCursor` is nullable while `hasNextPage` is not, so code that passes the cursor back into
   * the `cursor` variable must cope with null.
   */
  private val pageInfoSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "endCursor",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "hasNextPage",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  private val teacherSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * `smallCoverUrl` is the only nullable class field. The `teacher` entry reuses
   * `teacherSelections`, which is why that list sits above this one.
   */
  private val classSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "sku",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "smallCoverUrl",
      type = URL.type
    )
    .build(),
    CompiledField.Builder(
      name = "durationInSeconds",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "studentCount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "teacher",
      type = Teacher.type.notNull()
    )
    .selections(
      selections = teacherSelections
    )
    .build()
  )

  /**
   * `__typename` is always requested so the result type can be told apart. The class fields apply
   * only when that type is exactly "Class"; any other `SearchResult` member comes back with
   * `__typename` alone.
   */
  private val nodesSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Class",
      possibleTypes = listOf(
        "Class"
      )
    )
    .selections(
      selections = classSelections
    )
    .build()
  )

  /**
   * The type of `nodes` is a non-null list of non-null items, so neither the list nor any entry in
   * it may be null. `algorithmId` is nullable and `searchId` is not.
   */
  private val connectionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchId",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "algorithmId",
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type.notNull()
    )
    .selections(
      selections = pageInfoSelections
    )
    .build(),
    CompiledField.Builder(
      name = "nodes",
      type = SearchResult.type.notNull().list().notNull()
    )
    .selections(
      selections = nodesSelections
    )
    .build()
  )

  /**
   * Argument names and variable names differ in two places: `after` reads `cursor` and `first`
   * reads `pageSize`. The variables must be supplied under those variable names, not under the
   * argument names.
   */
  private val rootSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "search",
      type = SearchResultItemConnection.type.notNull()
    )
    .arguments(
      arguments = listOf(
        CompiledArgument.Builder(
          name = "after",
          value = CompiledVariable("cursor")
        )
        .build(),
        CompiledArgument.Builder(
          name = "analyticsTags",
          value = CompiledVariable("analyticsTags")
        )
        .build(),
        CompiledArgument.Builder(
          name = "first",
          value = CompiledVariable("pageSize")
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
      selections = connectionSelections
    )
    .build()
  )

  val __root: List<CompiledSelection> = rootSelections
}
