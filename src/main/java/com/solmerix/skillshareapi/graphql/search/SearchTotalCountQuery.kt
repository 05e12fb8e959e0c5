/*
 * Defines a GraphQL query that asks only for the total number of search results for a text,
 * optional filters and a list of analytics tags. The query object takes its operation text, name
 * and id from the companion constants. It passes itself to the variables adapter for
 * serialization, and reads Data through the response adapter. Data's nesting mirrors the search {
 * totalCount } selection in the document.
 */
package com.solmerix.skillshareapi.graphql.search

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.adapter.SearchTotalCountQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.search.adapter.SearchTotalCountQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.search.selections.SearchTotalCountQuerySelections
import com.solmerix.skillshareapi.graphql.type.SearchFilters
import java.io.IOException

@Suppress("NAME_SHADOWING")
data class SearchTotalCountQuery(
  val query: String,
  val where: Optional<SearchFilters> = Optional.Absent,
  val analyticsTags: List<String>
) : Query<SearchTotalCountQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The root is named "data" and typed as the schema's Query type, with children taken from the
   * generated selections object.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.solmerix.skillshareapi.graphql.type.Query.type
  )
      .selections(SearchTotalCountQuerySelections.__root)
      .build()

  override fun adapter(): Adapter<Data> = SearchTotalCountQuery_ResponseAdapter.Data.obj()

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = SearchTotalCountQuery_VariablesAdapter.toJson(writer,customScalarAdapters, this)

  data class Data(
    val search: Search
  ) : Query.Data {
    // Holds the only field selected under search, typed as a non-null Int.
    data class Search(
      val totalCount: Int
    )
  }

  companion object {
    const val OPERATION_ID: String = "d6292abc22b9e03277794e17827e4f8efc005a6f84c595c4fac4b5ab9451dd8a"

    /**
     * The document uses the alias-free field search and passes query, where and analyticsTags
     * straight through as its arguments.
     */
    val OPERATION_DOCUMENT: String
      get() = "query SearchTotalCount(${'$'}query: String!, ${'$'}where: SearchFilters, ${'$'}analyticsTags: [String!]!) { search(query: ${'$'}query, where: ${'$'}where, analyticsTags: ${'$'}analyticsTags) { totalCount } }"


    const val OPERATION_NAME: String = "SearchTotalCount"

  }
}
