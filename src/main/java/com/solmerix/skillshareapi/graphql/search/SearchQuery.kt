/*
 * Defines a GraphQL search operation for Apollo Kotlin. An instance holds the variables, and
 * serializeVariables writes them through the variables adapter. The companion supplies the id,
 * document text and name that the operation reports. adapter() parses the response into Data,
 * whose search result holds counts, paging info and nodes. Each node is either a ClassNode, with
 * the fields the document selects on Class, or an OtherNode that keeps only __typename.
 */
package com.solmerix.skillshareapi.graphql.search

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.adapter.SearchQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.search.adapter.SearchQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.search.selections.SearchQuerySelections
import com.solmerix.skillshareapi.graphql.type.SearchFilters
import java.net.URI

data class SearchQuery(
  val query: String,
  val pageSize: Optional<Int?> = Optional.Absent,
  val cursor: Optional<String?> = Optional.Absent,
  val where: Optional<SearchFilters?> = Optional.Absent,
  val analyticsTags: List<String>,
) : Query<SearchQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun rootField(): CompiledField {
    // The root is named "data" on the Query type, and its selections must agree with the field
    // list in OPERATION_DOCUMENT.
    return CompiledField.Builder(
      name = "data",
      type = com.solmerix.skillshareapi.graphql.type.Query.type
    )
      .selections(SearchQuerySelections.__root)
      .build()
  }

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SearchQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SearchQuery_ResponseAdapter.Data.obj()

  data class Data(
    val search: Search,
  ) : Query.Data {
    data class Search(
      val searchId: String,
      val algorithmId: String?,
      val totalCount: Int,
      val pageInfo: PageInfo,
      val nodes: List<Node>,
    ) {
      data class OtherNode(
        override val __typename: String,
      ) : Node

      data class ClassNode(
        override val __typename: String,
        val id: String,
        val title: String,
        val sku: String,
        val smallCoverUrl: URI?,
        val durationInSeconds: Int,
        @Deprecated(message = "use enrollments.totalEnrollments")
        val studentCount: Int,
        val teacher: Teacher,
      ) : Node {
        data class Teacher(
          val id: String,
          @Deprecated(message = "Data should be accessed via the `user.firstName` field")
          val firstName: String,
          @Deprecated(message = "Data should be accessed via the `user.lastName` field")
          val lastName: String,
        )
      }

      interface Node {
        val __typename: String

        companion object {
          // Narrows a node to a class node, or null for any other type
          fun Node.asClass(): ClassNode? = this as? ClassNode
        }
      }

      /**
       * To fetch the next page while hasNextPage is true, pass endCursor as cursor. The document
       * sends cursor as the after argument.
       */
      data class PageInfo(
        val endCursor: String?,
        val hasNextPage: Boolean,
      )
    }
  }

  companion object {
    /**
     * id() returns this value, and it stays paired with the document text below.
     */
    const val OPERATION_ID: String =
        "d21af6c73483fa97aa7c61068af73098189b1d39ab9212e8a4540bd62935882f"

    /**
     * The document maps pageSize to first and cursor to after. Its selected fields must line up
     * with the Data classes for the response to parse.
     */
    val OPERATION_DOCUMENT: String
      get() = "query SearchQuery(\$query: String!, \$pageSize: Int, \$cursor: String, \$where: SearchFilters, \$analyticsTags: [String!]!) { search(query: \$query, first: \$pageSize, after: \$cursor, where: \$where, analyticsTags: \$analyticsTags) { searchId algorithmId totalCount pageInfo { endCursor hasNextPage } nodes { __typename ... on Class { id title sku smallCoverUrl durationInSeconds studentCount teacher { id firstName lastName } } } } }"

    const val OPERATION_NAME: String = "SearchQuery"
  }
}
