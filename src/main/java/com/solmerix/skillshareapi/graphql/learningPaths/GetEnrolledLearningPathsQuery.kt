/*
 * Fetches one page of the learning paths the current user is enrolled in, ten per page, starting
 * after an optional cursor. The after cursor can be left absent for the first page. The previous
 * page's PageInfo.endCursor can be passed in for the next page, and hasNextPage shows when no more
 * pages remain. Variables are written by the variables adapter, and responses are parsed by the
 * response adapter into Data. rootField joins the Query root type to the compiled selections.
 */
package com.solmerix.skillshareapi.graphql.learningPaths

import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.learningPaths.adapter.GetEnrolledLearningPathsQuery_ResponseAdapter
import com.solmerix.skillshareapi.graphql.learningPaths.adapter.GetEnrolledLearningPathsQuery_VariablesAdapter
import com.solmerix.skillshareapi.graphql.learningPaths.selections.GetEnrolledLearningPathsQuerySelections

import java.net.URI

/**
 * Two layers: Optional marks whether the variable is sent at all, and String? allows the value
 * itself to be null.
 */
data class GetEnrolledLearningPathsQuery(
  val after: Optional<String?>
) : Query<GetEnrolledLearningPathsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): ObjectAdapter<Data> = (GetEnrolledLearningPathsQuery_ResponseAdapter.Data).obj()

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetEnrolledLearningPathsQuery_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  override fun rootField(): CompiledField = CompiledField.Builder(
    "data",
    com.solmerix.skillshareapi.graphql.type.Query.type
  ).selections(GetEnrolledLearningPathsQuerySelections.enrolledLearningPathsSelections).build()

  companion object {
    const val OPERATION_ID: String = "e5b1b313a3ad15e7145ddbb5dce0252b7c15cbbfc4cfbc4c16eff23bcc6f589b"

    // first: 10 is fixed in the document text rather than passed as a variable, so changing the
    // page size means editing this string.
    const val OPERATION_DOCUMENT: String = "query GetEnrolledLearningPaths(${'$'}after: String) { enrolledLearningPaths(after: ${'$'}after, first: 10) { pageInfo { hasNextPage endCursor } edges { node { coverImage title id slug totalDuration items { totalCount } } } } }"

    const val OPERATION_NAME: String = "GetEnrolledLearningPaths"
  }

  data class Data(
    val enrolledLearningPaths: EnrolledLearningPaths?
  ) : Query.Data {
    data class EnrolledLearningPaths(
      val pageInfo: PageInfo?,
      val edges: List<Edge?>?
    ) {
      /**
       * hasNextPage is always present, but endCursor may be null, so check it before asking for
       * another page.
       */
      data class PageInfo(
        val hasNextPage: Boolean,
        val endCursor: String?
      )

      /**
       * Both the edges list and its entries are nullable, but any edge that is present must carry
       * a node.
       */
      data class Edge(
        val node: Node
      ) {
        /**
         * Only title and id are required. coverImage is typed as a java.net.URI, so decoding it
         * relies on the custom scalar adapters passed in.
         */
        data class Node(
          val coverImage: URI?,
          val title: String,
          val id: String,
          val slug: String?,
          val totalDuration: Int?,
          val items: Items?
        ) {
          /**
           * Holds only the count of items in the path, not the items themselves.
           */
          data class Items(
            val totalCount: Int
          )
        }
      }
    }
  }
}
