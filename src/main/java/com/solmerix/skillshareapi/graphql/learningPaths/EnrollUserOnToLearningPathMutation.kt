/*
 * Represents the EnrollUserOnToLearningPath mutation. It holds the required input, hands it to the
 * variables adapter to write, and gives the response adapter that parses results into the nested
 * Data classes. The companion constants supply the id, name and document text, and rootField joins
 * the Mutation root type to the compiled selections. The response nests
 * enrollUserOnToLearningPath, then learningPath, then viewer, then isEnrolled; every level except
 * the last is nullable.
 */
package com.solmerix.skillshareapi.graphql.learningPaths

import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.learningPaths.adapter.EnrollUserOnToLearningPathMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.learningPaths.adapter.EnrollUserOnToLearningPathMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.learningPaths.selections.EnrollUserOnToLearningPathMutationSelections
import com.solmerix.skillshareapi.graphql.type.EnrollUserOnToLearningPathInput

data class EnrollUserOnToLearningPathMutation(
  val input: EnrollUserOnToLearningPathInput
) : Mutation<EnrollUserOnToLearningPathMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun adapter(): ObjectAdapter<Data> = (EnrollUserOnToLearningPathMutation_ResponseAdapter.Data).obj()

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Writes variables by calling writeVariables directly.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    EnrollUserOnToLearningPathMutation_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  override fun rootField(): CompiledField = CompiledField.Builder(
    "data",
    com.solmerix.skillshareapi.graphql.type.Mutation.type
  ).selections(EnrollUserOnToLearningPathMutationSelections.enrollUserOnToLearningPathSelections).build()

  companion object {
    const val OPERATION_ID: String = "8d244bdf9a00ffaf1ddb07320ba3bdcdf8e5fce893ed07dee18cb1a1c56d1e4b"

    // $input is declared non-null, and only the viewer's isEnrolled flag is requested, so Data
    // reports nothing but the enrollment state after the call.
    const val OPERATION_DOCUMENT: String = "mutation EnrollUserOnToLearningPath(${'$'}input: EnrollUserOnToLearningPathInput!) { enrollUserOnToLearningPath(input: ${'$'}input) { learningPath { viewer { isEnrolled } } } }"

    const val OPERATION_NAME: String = "EnrollUserOnToLearningPath"
  }

  data class Data(
    val enrollUserOnToLearningPath: EnrollUserOnToLearningPath?
  ) : Mutation.Data {
    data class EnrollUserOnToLearningPath(
      val learningPath: LearningPath?
    ) {
      data class LearningPath(
        val viewer: Viewer?
      ) {
        /**
         * isEnrolled itself is required; a missing viewer shows up as null one level up instead.
         */
        data class Viewer(
          val isEnrolled: Boolean
        )
      }
    }
  }
}
