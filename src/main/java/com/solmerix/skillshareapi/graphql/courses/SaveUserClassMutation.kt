/*
 * Describes a GraphQL mutation that sends one SaveUserClassInput and reads back the saved class's
 * id, sku and title. The Apollo runtime identifies the operation through id(), document() and
 * name(), writes the input argument through serializeVariables, and parses the response's data
 * object with adapter() into the nested Data, SaveUserClass and SavedClass types. rootField()
 * exposes the same selection tree as a CompiledField for code that walks fields rather than typed
 * classes.
 */
package com.solmerix.skillshareapi.graphql.courses

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.courses.adapter.SaveUserClassMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.courses.adapter.SaveUserClassMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.courses.selections.SaveUserClassMutationSelections
import com.solmerix.skillshareapi.graphql.type.SaveUserClassInput

data class SaveUserClassMutation(
  public val input: SaveUserClassInput,
) : Mutation<SaveUserClassMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    SaveUserClassMutation_VariablesAdapter.writeInput(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it also reads and writes the braces around the data object.
   */
  public override fun adapter(): Adapter<Data> = SaveUserClassMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField {
    // The root is named data and typed as the schema's Mutation type, the same level that
    // adapter() parses.
    val builder = CompiledField.Builder("data",
        com.solmerix.skillshareapi.graphql.type.Mutation.type)
    builder.selections(SaveUserClassMutationSelections.mutationFields)
    return builder.build()
  }


  public data class Data(
    public val saveUserClass: SaveUserClass,
  ) : Mutation.Data {


    public data class SaveUserClass(
      public val savedClass: SavedClass,
    ) {


      /**
       * All three fields are declared non-null, so a SavedClass can only exist when the response
       * carried id, sku and title.
       */
      public data class SavedClass(
        public val id: String,
        public val sku: String,
        public val title: String,
      )

    }
  }


  public companion object {
    public const val OPERATION_ID: String =
        "d7a24034537584233c3075eb2146269f1f602349fed729e37afc8ff44d35c286"

    /**
     * The "$" is split off so Kotlin does not treat $input as a string template; the trailing !
     * makes the input argument required.
     */
    public val OPERATION_DOCUMENT: String = "mutation SaveUserClass($" + "input: SaveUserClassInput!) { saveUserClass(input: \$input) { savedClass { id sku title } } }"


    public const val OPERATION_NAME: String = "SaveUserClass"

  }
}
