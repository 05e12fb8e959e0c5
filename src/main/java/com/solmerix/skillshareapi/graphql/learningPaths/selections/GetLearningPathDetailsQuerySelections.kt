/*
 * Describes the full field tree for the learning-path details query. The root selection is
 * learningPath(id: $id). Beneath it are the path's own fields, a viewer enrollment flag, and an
 * items connection. In that connection each edge has a cursor and a node, and each node holds a
 * class with its teacher, the teacher's user, and the viewer's progress on that class. Lists are
 * declared from the innermost level outward, because object properties initialize in declaration
 * order and each list must exist before a later one references it. Unlike the enrolled-paths
 * query, items is selected with no arguments, so no page size or cursor is sent for the items.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.selections

import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.ClassViewer
import com.solmerix.skillshareapi.graphql.type.DateTime
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.GraphQLID
import com.solmerix.skillshareapi.graphql.type.GraphQLInt
import com.solmerix.skillshareapi.graphql.type.GraphQLString
import com.solmerix.skillshareapi.graphql.type.LearningPath
import com.solmerix.skillshareapi.graphql.type.LearningPathItem
import com.solmerix.skillshareapi.graphql.type.LearningPathItemConnection
import com.solmerix.skillshareapi.graphql.type.LearningPathItemEdge
import com.solmerix.skillshareapi.graphql.type.LearningPathLevel
import com.solmerix.skillshareapi.graphql.type.LearningPathViewer
import com.solmerix.skillshareapi.graphql.type.Teacher
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.User

internal object GetLearningPathDetailsQuerySelections {
  /**
   * This property belongs to this object only; the viewerSelections in
   * EnrollUserOnToLearningPathMutationSelections is a separate list, even though it holds the same
   * field.
   */
  val viewerSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnrolled",
      type = (GraphQLBoolean.type).notNull()
    ).build()
  )

  /**
   * id and username are non-null; pictureUrl and headline may be null.
   */
  val userSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = (GraphQLID.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "username",
      type = (GraphQLString.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "pictureUrl",
      type = URL.urlType
    ).build(),
    CompiledField.Builder(
      name = "headline",
      type = GraphQLString.type
    ).build()
  )

  /**
   * user is declared non-null here, so each teacher is expected to come with the nested user
   * fields above.
   */
  val teacherSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = (GraphQLID.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = (GraphQLString.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "user",
      type = (User.userType).notNull()
    ).selections(
      userSelections
    ).build()
  )

  /**
   * progressInSeconds is always present, while completedDate is a nullable DateTime scalar.
   */
  val classViewerSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasSavedClass",
      type = (GraphQLBoolean.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "progressInSeconds",
      type = (GraphQLInt.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "completedDate",
      type = DateTime.dateTimeScalar
    ).build()
  )

  /**
   * The teacher is non-null, but the per-viewer class data is nullable. For example, a class with
   * no viewer record still returns durationInSeconds, sku and teacher, with viewer set to null.
   */
  val classSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "durationInSeconds",
      type = (GraphQLInt.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = (GraphQLID.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "largeCoverUrl",
      type = URL.urlType
    ).build(),
    CompiledField.Builder(
      name = "sku",
      type = (GraphQLString.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = (GraphQLString.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "studentCount",
      type = (GraphQLInt.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "teacher",
      type = (Teacher.teacherType).notNull()
    ).selections(
      teacherSelections
    ).build(),
    CompiledField.Builder(
      name = "viewer",
      type = ClassViewer.classViewerType
    ).selections(
      classViewerSelections
    ).build()
  )

  /**
   * An item's own title and description are nullable, while its class is declared non-null.
   */
  val learningPathItemNodeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "class",
      type = (com.solmerix.skillshareapi.graphql.type.Class.classType).notNull()
    ).selections(
      classSelections
    ).build()
  )

  /**
   * Each edge carries its own cursor, but no pageInfo is selected for items in this query.
   */
  val edgeSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cursor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "node",
      type = LearningPathItem.type
    ).selections(
      learningPathItemNodeSelections
    ).build()
  )

  /**
   * totalCount is non-null, while edges is a nullable list of nullable edges.
   */
  val itemConnectionSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "totalCount",
      type = (GraphQLInt.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "edges",
      type = (LearningPathItemEdge.type).list()
    ).selections(
      edgeSelections
    ).build()
  )

  /**
   * id, title and description are non-null; every other field at this level, including viewer and
   * items, may be null.
   */
  val learningPathSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = (GraphQLID.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = (GraphQLString.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = (GraphQLString.type).notNull()
    ).build(),
    CompiledField.Builder(
      name = "slug",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "coverImage",
      type = URL.urlType
    ).build(),
    CompiledField.Builder(
      name = "materialsDescription",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "finalProductDescription",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "totalDuration",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "level",
      type = LearningPathLevel.type
    ).build(),
    CompiledField.Builder(
      name = "viewer",
      type = LearningPathViewer.type
    ).apply {
      selections(viewerSelections)
    }.build(),
    CompiledField.Builder(
      name = "items",
      type = LearningPathItemConnection.type
    ).selections(
      itemConnectionSelections
    ).build()
  )

  /**
   * The path is looked up by the $id variable. The learningPath result itself is nullable, so a
   * lookup can return no path.
   */
  internal val rootSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "learningPath",
      type = LearningPath.type
    ).apply {
      arguments(listOf(
        CompiledArgument.Builder(
          name = "id",
          value = CompiledVariable("id")
        ).build()
      ))
      selections(learningPathSelections)
    }.build()
  )
}
