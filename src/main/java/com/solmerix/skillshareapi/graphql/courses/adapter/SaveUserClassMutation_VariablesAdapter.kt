/*
 * Serializes the save mutation's variables as one "input" entry through the input type's adapter;
 * reading variables is refused.
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.obj


import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.courses.SaveUserClassMutation
import com.solmerix.skillshareapi.graphql.type.adapter.SaveUserClassInput_InputAdapter


public class SaveUserClassMutation_VariablesAdapter : Adapter<SaveUserClassMutation> {
  public override
      /**
       * Throws IllegalStateException on every call, so this adapter only supports writing.
       */
      fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): SaveUserClassMutation = throw
      IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: SaveUserClassMutation,
  ) {
    writeInput(writer, adapters, value)
  }

  public companion object {
    /**
     * A companion function, so it can be called without an adapter instance; it writes the "input"
     * name and its value but never begins or ends the enclosing object.
     */
    public fun writeInput(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SaveUserClassMutation,
    ) {
      writer.name("input")
      (SaveUserClassInput_InputAdapter).obj().toJson(writer, customScalarAdapters, value.input)
    }
  }
}
