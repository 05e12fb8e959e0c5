/*
 * Describes one paged search request and its typed result for the Apollo runtime. The class holds
 * the variables, and serializeVariables hands them to SearchV2ResultsQuery_VariablesAdapter. The
 * runtime sends OPERATION_DOCUMENT or OPERATION_ID, and adapter() turns the JSON reply into the
 * nested Data classes. Each search hit is a Node: ClassNode for Class results and OtherNode for
 * every other type.
 */
package com.solmerix.skillshareapi.graphql.search

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.adapter.SearchV2ResultsQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.search.adapter.SearchV2ResultsQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.search.selections.SearchV2ResultsQuerySelections
import com.solmerix.skillshareapi.graphql.type.SearchFiltersV2
import com.solmerix.skillshareapi.graphql.type.SortParameters
import java.net.URI

/**
 * pageSize is typed Optional.Present, so a caller must supply it, while cursor, where and sort may
 * be left Absent.
 */
data class SearchV2ResultsQuery(
  val query: String,
  val pageSize: Optional.Present<Int>,
  val cursor: Optional<String>,
  val where: Optional<SearchFiltersV2>,
  val sort: Optional<SortParameters>,
  val analyticsTags: List<String>
) : Query<SearchV2ResultsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchV2ResultsQuery_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  override fun adapter(): ObjectAdapter<Data> = SearchV2ResultsQuery_ResponseAdapter.Data.obj()

  /**
   * Gives the runtime the shape of the fields selected under the root "data" field, taken from
   * SearchV2ResultsQuerySelections.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.solmerix.skillshareapi.graphql.type.Query.type
  )
    .selections(SearchV2ResultsQuerySelections.searchV2ResultsRootFields)
    .build()

  data class Data(
    val searchV2: SearchV2
  ) : Query.Data {
    data class SearchV2(
      val totalCount: Int,
      val searchId: String,
      val pageInfo: PageInfo,
      val nodes: List<Node>
    ) {
      /**
       * Only ClassNode and OtherNode implement Node here; ClassNode carries the fields of the "...
       * on Class" fragment and OtherNode keeps only __typename.
       */
      interface Node {
        companion object
      }

      data class ClassNode(
        val __typename: String,
        val title: String,
        val sku: String,
        val smallCoverUrl: URI?,
        val durationInSeconds: Int,
        val studentCount: Int,
        val teacher: Teacher
      ) : Node {
        data class Teacher(
          val id: String,
          val firstName: String,
          val lastName: String
        )
      }

      data class OtherNode(
        val __typename: String
      ) : Node

      /**
       * To fetch the next page, pass endCursor as cursor and repeat while hasNextPage is true; the
       * document sends cursor as after and pageSize as first.
       */
      data class PageInfo(
        val endCursor: String?,
        val hasNextPage: Boolean
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "349d0a99f6a844a9579c6e012e4ecbfb3d677bbd456b10a151281ce3ac409443"

    const val OPERATION_DOCUMENT: String =
        "query SearchV2Results(\$query: String!, \$pageSize: Int, \$cursor: String, \$where: SearchFiltersV2, \$sort: SortParameters, \$analyticsTags: [String!]!) { searchV2(query: \$query, first: \$pageSize, after: \$cursor, where: \$where, sort: \$sort, analyticsTags: \$analyticsTags) { totalCount searchId pageInfo { endCursor hasNextPage } nodes { __typename ... on Class { title sku smallCoverUrl durationInSeconds studentCount teacher { id firstName lastName } } } } }"

    const val OPERATION_NAME: String = "SearchV2Results"
  }
}
