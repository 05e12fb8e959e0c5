/*
 * Defines the FlagContent mutation as an Apollo operation that carries one FlagContentInput.
 * Apollo reads the id, document and name from the constants. It writes the variables through
 * FlagContentMutation_VariablesAdapter and parses the reply through the response adapter's Data,
 * with rootField pointing at the generated selections.
 */
package com.solmerix.skillshareapi.graphql.reporting

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.reporting.adapter.FlagContentMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.reporting.adapter.FlagContentMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.reporting.selections.FlagContentMutationSelections
import com.solmerix.skillshareapi.graphql.type.FlagContentInput

data class FlagContentMutation(
  val input: FlagContentInput
) : Mutation<FlagContentMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    FlagContentMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the field-by-field adapter so that it also opens and closes the surrounding JSON
   * object.
   */
  override fun adapter(): ObjectAdapter<FlagContentMutation.Data> = FlagContentMutation_ResponseAdapter.Data.obj()

  /**
   * The root is a synthetic "data" field of the schema's Mutation type, so the selections line up
   * with the top-level data object of the reply.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.solmerix.skillshareapi.graphql.type.Mutation.type
  )
    .selections(FlagContentMutationSelections.flagContentSelections)
    .build()

  data class Data(
    val flagContent: FlagContent
  ) : Mutation.Data {
    // Only __typename is selected, so a successful reply confirms the call and carries no further
    // details of the flagged content.
    data class FlagContent(
      val __typename: String
    )
  }

  companion object {
    const val OPERATION_ID: String = "33f983e74a0b15867769c66fcebca8f21bb8b7018f0f07054cf77d7dc0916655"

    /**
     * ${'$'} yields a literal dollar sign, so $input reaches the server as a GraphQL variable
     * instead of being a Kotlin template.
     */
    const val OPERATION_DOCUMENT: String = "mutation FlagContent(${'$'}input: FlagContentInput!) { flagContent(input: ${'$'}input) { __typename } }"

    const val OPERATION_NAME: String = "FlagContent"
  }
}
