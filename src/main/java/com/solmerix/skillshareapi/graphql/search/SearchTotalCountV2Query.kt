/*
 * Defines a GraphQL query that asks only for the total number of search results for a text,
 * optional filters and analytics tags. The variables adapter writes the three properties as
 * $query, $where and $analyticsTags, and the response adapter parses the reply into
 * Data.searchV2.totalCount. rootField builds the matching selection tree from searchV2RootFields.
 */
package com.solmerix.skillshareapi.graphql.search

import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.search.adapter.SearchTotalCountV2Query_ResponseAdapter
import com.solmerix.skillshareapi.graphql.search.adapter.SearchTotalCountV2Query_VariablesAdapter
import com.solmerix.skillshareapi.graphql.type.SearchFiltersV2

data class SearchTotalCountV2Query(
  val query: String,
  val where: Optional<SearchFiltersV2?>,
  val analyticsTags: List<String>,
) : Query<SearchTotalCountV2Query.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchTotalCountV2Query_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  override fun adapter(): ObjectAdapter<Data> = (SearchTotalCountV2Query_ResponseAdapter.Data).obj()

  override fun rootField(): CompiledField {
    val builder = CompiledField.Builder(name = "data", type = com.solmerix.skillshareapi.graphql.type.Query.type)
    builder.selections(com.solmerix.skillshareapi.graphql.search.selections.SearchTotalCountV2QuerySelections.searchV2RootFields)
    return builder.build()
  }

  companion object {
    const val OPERATION_ID: String =
        "53b87f2deaf78447da8d7aaed0751d26beab6a71dc0ef4d4770e8a22017e1d5e"

    /**
     * ${'$'} writes a literal dollar sign. Only totalCount is selected, so the reply carries no
     * result items.
     */
    val OPERATION_DOCUMENT: String =
        "query SearchTotalCountV2(${'$'}query: String!, ${'$'}where: SearchFiltersV2, ${'$'}analyticsTags: [String!]!) { searchV2(query: ${'$'}query, where: ${'$'}where, analyticsTags: ${'$'}analyticsTags) { totalCount } }"

    val OPERATION_NAME: String = "SearchTotalCountV2"
  }

  data class Data(
    val searchV2: SearchV2,
  ) : Query.Data {
    /**
     * totalCount is a non-null Int, so a missing or null count in the reply cannot be stored in
     * this class.
     */
    data class SearchV2(
      val totalCount: Int,
    )
  }
}
