/*
 * Describes the field tree requested by the enroll mutation: enrollUserOnToLearningPath(input:
 * $input), then learningPath, then viewer, then isEnrolled. The lists are built from the innermost
 * out. Object properties are initialized in declaration order, so each list must be declared
 * before the list that references it. Moving one lower would make the outer list see null during
 * initialization.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.selections

import com.apollographql.apollo3.api.notNull

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.EnrollUserOnToLearningPathPayload
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.LearningPath
import com.solmerix.skillshareapi.graphql.type.LearningPathViewer

internal object EnrollUserOnToLearningPathMutationSelections {
  /**
   * Declared non-null in the schema type, unlike the viewer and learningPath fields that wrap it.
   */
  val isEnrolledSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isEnrolled",
      type = (GraphQLBoolean.type).notNull()
    ).build()
  )

  val viewerSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "viewer",
      type = LearningPathViewer.type
    ).apply {
      selections(isEnrolledSelections)
    }.build()
  )

  val learningPathSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "learningPath",
      type = LearningPath.type
    ).apply {
      selections(viewerSelections)
    }.build()
  )

  internal val enrollUserOnToLearningPathSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "enrollUserOnToLearningPath",
      type = EnrollUserOnToLearningPathPayload.enrollUserOnToLearningPathPayloadType
    ).apply {
      // The argument takes its value from the operation variable named "input", not from a
      // literal.
      arguments(listOf(
        CompiledArgument.Builder(
          name = "input",
          value = CompiledVariable("input")
        ).build()
      ))
      // Only the enrollment flag comes back, reached through learningPath and viewer; the payload
      // has no other fields selected.
      selections(learningPathSelections)
    }.build()
  )
}
