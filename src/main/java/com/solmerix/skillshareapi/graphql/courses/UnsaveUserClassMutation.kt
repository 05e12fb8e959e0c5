/*
 * Describes the GraphQL mutation that undoes a save: it sends one UnsaveUserClassInput and reads
 * back the id, sku and title of the class that was removed. The Apollo runtime takes the
 * operation's identity from id(), document() and name(), writes the input through
 * serializeVariables, and builds the nested Data, UnsaveUserClass and UnsavedClass types from the
 * data object with adapter(). rootField() gives the same selections as a CompiledField tree.
 */
package com.solmerix.skillshareapi.graphql.courses

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.courses.adapter.UnsaveUserClassMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.courses.adapter.UnsaveUserClassMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.courses.selections.UnsaveUserClassMutationSelections
import com.solmerix.skillshareapi.graphql.type.UnsaveUserClassInput

data class UnsaveUserClassMutation(
  public val input: UnsaveUserClassInput,
) : Mutation<UnsaveUserClassMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    // Variables are written by the VariablesAdapter's serializeVariables helper, which receives
    // the whole mutation so it can read input.
    UnsaveUserClassMutation_VariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
  }

  /**
   * This adapter comes from Data.instance rather than from the Data object itself, and obj() adds
   * handling of the surrounding JSON object.
   */
  public override fun adapter(): Adapter<Data> = UnsaveUserClassMutation_ResponseAdapter.Data.instance.obj()

  public override fun rootField(): CompiledField {
    val builder = CompiledField.Builder("data",
        com.solmerix.skillshareapi.graphql.type.Mutation.type)
    builder.selections(UnsaveUserClassMutationSelections.mutationFields)
    return builder.build()
  }


  /**
   * The response shape is data.unsaveUserClass.unsavedClass, with every level non-null.
   */
  public data class Data(
    public val unsaveUserClass: UnsaveUserClass,
  ) : Mutation.Data {


    public data class UnsaveUserClass(
      public val unsavedClass: UnsavedClass,
    ) {


      public data class UnsavedClass(
        public val id: String,
        public val sku: String,
        public val title: String,
      )

    }
  }


  public companion object {
    public const val OPERATION_ID: String =
        "ccdec956d61c8fee6e4b539a62dcf1f2d25368c4266d115986f33858c8e8910c"

    /**
     * Selects the same id, sku and title as the save mutation, so both mutations return matching
     * class summaries.
     */
    public val OPERATION_DOCUMENT: String = "mutation UnsaveUserClass($" + "input: UnsaveUserClassInput!) { unsaveUserClass(input: \$input) { unsavedClass { id sku title } } }"


    public const val OPERATION_NAME: String = "UnsaveUserClass"

  }
}
