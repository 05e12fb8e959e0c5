/*
 * Describes the HideUserClass GraphQL mutation for Apollo. It carries one HideUserClassInput,
 * which HideUserClassMutation_VariablesAdapter.writeInput writes as the input variable.
 * HideUserClassMutation_ResponseAdapter turns the reply into Data, nesting hideUserClass and the
 * id, sku and title of its hiddenClass. rootField puts
 * HideUserClassMutationSelections.mutationFields under a data field of the Mutation type, and the
 * document, selections and Data must agree.
 */
package com.solmerix.skillshareapi.graphql.courses

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.courses.adapter.HideUserClassMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.courses.adapter.HideUserClassMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.courses.selections.HideUserClassMutationSelections
import com.solmerix.skillshareapi.graphql.type.HideUserClassInput

data class HideUserClassMutation(
  val input: HideUserClassInput
) : Mutation<HideUserClassMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = HideUserClassMutation_VariablesAdapter.writeInput(writer, customScalarAdapters, this)

  override fun adapter(): ObjectAdapter<Data> = HideUserClassMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.solmerix.skillshareapi.graphql.type.Mutation.type
  ).selections(
    HideUserClassMutationSelections.mutationFields
  ).build()

  /**
   * All three levels are non-null, so a reply lacking hiddenClass or any of its fields cannot fill
   * this class.
   */
  data class Data(
    val hideUserClass: HideUserClass
  ) : Mutation.Data {
    data class HideUserClass(
      val hiddenClass: HiddenClass
    ) {
      data class HiddenClass(
        val id: String,
        val sku: String,
        val title: String
      )
    }
  }

  companion object {
    const val OPERATION_ID: String = "ea708cf7b4d9a1cdef99805b136cc0be79ae0135bb8d6a3806332392a88b0dee"

    /**
     * The document declares input as a non-null HideUserClassInput, matching the non-null input
     * property on this class.
     */
    val OPERATION_DOCUMENT: String =
        "mutation HideUserClass(${'$'}input: HideUserClassInput!) { hideUserClass(input: ${'$'}input) { hiddenClass { id sku title } } }"

    const val OPERATION_NAME: String = "HideUserClass"
  }
}
