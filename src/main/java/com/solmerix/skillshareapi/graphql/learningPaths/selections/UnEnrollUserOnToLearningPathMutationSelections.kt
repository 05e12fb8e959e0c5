/*
 * Describes the field tree for the unenroll mutation: unenrollFromLearningPath(input: $input) with
 * a single nullable success boolean. The nullability matches the Boolean? field that
 * UnEnrollUserOnToLearningPathMutation_ResponseAdapter reads with NullableBooleanAdapter. The
 * variable name matches the "input" key written by the variables adapter.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.solmerix.skillshareapi.graphql.type.GraphQLBoolean
import com.solmerix.skillshareapi.graphql.type.UnenrollFromLearningPathPayload

internal object UnEnrollUserOnToLearningPathMutationSelections {
  val successSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "success",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * successSelections is declared first so that it is already initialized when this property is
   * built.
   */
  internal val rootSelections: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unenrollFromLearningPath",
      type = UnenrollFromLearningPathPayload.unenrollFromLearningPathPayloadType
    ).apply {
      arguments(listOf(
        CompiledArgument.Builder(
          name = "input",
          value = CompiledVariable("input")
        ).build()
      ))
      selections(successSelections)
    }.build()
  )
}
