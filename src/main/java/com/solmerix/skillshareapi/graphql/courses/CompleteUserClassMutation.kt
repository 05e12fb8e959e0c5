/*
 * Describes the CompleteUserClass GraphQL mutation for Apollo. It carries one
 * CompleteUserClassInput, which CompleteUserClassMutation_VariablesAdapter.writeInput writes as
 * the input variable. CompleteUserClassMutation_ResponseAdapter parses the reply into Data, which
 * nests completeUserClass and the id, sku and title of its completedClass. That shape matches both
 * OPERATION_DOCUMENT and the selection tree that rootField builds. id, document and name each
 * return a companion constant.
 */
package com.solmerix.skillshareapi.graphql.courses

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.courses.adapter.CompleteUserClassMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.courses.adapter.CompleteUserClassMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.courses.selections.CompleteUserClassMutationSelections
import com.solmerix.skillshareapi.graphql.type.CompleteUserClassInput

data class CompleteUserClassMutation(
  val input: CompleteUserClassInput
) : Mutation<CompleteUserClassMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      = CompleteUserClassMutation_VariablesAdapter.writeInput(writer, customScalarAdapters, this)

  override fun adapter(): ObjectAdapter<Data> = CompleteUserClassMutation_ResponseAdapter.Data.obj()

  /**
   * The data field is the root of the compiled tree, so its type is the schema's Mutation type
   * rather than Query.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.solmerix.skillshareapi.graphql.type.Mutation.type
  ).selections(
    CompleteUserClassMutationSelections.mutationFields
  ).build()

  /**
   * Every level is non-null, so a reply lacking completedClass or any of its three fields cannot
   * fill these classes.
   */
  data class Data(
    val completeUserClass: CompleteUserClass
  ) : Mutation.Data {
    data class CompleteUserClass(
      val completedClass: CompletedClass
    ) {
      data class CompletedClass(
        val id: String,
        val sku: String,
        val title: String
      )
    }
  }

  companion object {
    /**
     * id() returns this fixed text as it stands; it is not recomputed when OPERATION_DOCUMENT
     * changes.
     */
    const val OPERATION_ID: String = "53822657276c73ca92fdb14ecfbbd10d0f4c946fe53767e04da13c7c75b971eb"

    val OPERATION_DOCUMENT: String =
        "mutation CompleteUserClass(${'$'}input: CompleteUserClassInput!) { completeUserClass(input: ${'$'}input) { completedClass { id sku title } } }"

    const val OPERATION_NAME: String = "CompleteUserClass"
  }
}
