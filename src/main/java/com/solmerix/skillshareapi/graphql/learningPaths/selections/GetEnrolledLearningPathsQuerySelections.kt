/*
 * Describes the fields selected by the enrolled-learning-paths query. The tree is
 * enrolledLearningPaths(after: $after, first: 10), holding pageInfo {hasNextPage, endCursor} and
 * edges, where each edge holds a node with basic learning-path fields and an item count. As in the
 * other selection objects, each list is declared before the list that uses it, because object
 * properties initialize in declaration order. Only the cursor is a variable, and the page size is
 * fixed at 10.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.selections

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.EnrolledLearningPathsConnection
import com.solmerix.skillshareapi.graphql.type.EnrolledLearningPathsEdge
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.LearningPath
import com.solmerix.skillshareapi.graphql.type.LearningPathItemConnection
import com.solmerix.skillshareapi.graphql.type.PageInfo
import com.solmerix.skillshareapi.graphql.type.URL

internal object GetEnrolledLearningPathsQuerySelections {
  /**
   * hasNextPage is non-null, but endCursor is nullable, so code reading this page must handle a
   * missing cursor.
   */
  val pageInfoSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasNextPage",
      type = (GraphQLBoolean.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "endCursor",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Only the count is requested from items; no item data is fetched in this query.
   */
  val totalCountSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = (GraphQLInt.type).notNull()
    ).build()
  )

  /**
   * Of these fields, only title and id are non-null; coverImage, slug, totalDuration and items may
   * all be absent.
   */
  val learningPathFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "coverImage",
      type = URL.urlType
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = (GraphQLString.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = (GraphQLID.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "totalDuration",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "items",
      type = LearningPathItemConnection.type
    ).apply {
      selections(totalCountSelections)
    }.build()
  )

  /**
   * The edges list and its entries are nullable, but any edge that is present is declared to carry
   * a non-null node.
   */
  val nodeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = (LearningPath.type).notNull()
    ).apply {
      selections(learningPathFields)
    }.build()
  )

  val connectionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "pageInfo",
      type = PageInfo.type
    ).selections(
      pageInfoSelections
    ).build(),
    CompiledField.Builder(
      name = "edges",
      type = (EnrolledLearningPathsEdge.enrolledLearningPathsEdgeType).list()
    ).apply {
      selections(nodeSelections)
    }.build()
  )

  /**
   * The server receives the caller's $after together with a fixed first of 10. For example, with
   * after set to null and first set to 10, the request asks for the first ten enrolled paths.
   */
  internal val enrolledLearningPathsSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "enrolledLearningPaths",
      type = EnrolledLearningPathsConnection.enrolledLearningPathsConnectionType
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "after",
          value = CompiledVariable("after")
        ).build(),
        CompiledArgument.Builder(
          name = "first",
          value = 10
        ).build()
      )
    ).selections(
      connectionSelections
    ).build()
  )
}
