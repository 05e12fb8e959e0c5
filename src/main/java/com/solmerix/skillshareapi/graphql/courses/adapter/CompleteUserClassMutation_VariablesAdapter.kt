/*
 * Serializes the mutation's variables as a single "input" entry, written through the input type's
 * adapter; reading variables back is refused.
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.obj


import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.adapter.CompleteUserClassInput_InputAdapter


public class CompleteUserClassMutation_VariablesAdapter : Adapter<com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation> {
  /**
   * Any call throws IllegalStateException, so this adapter can only write.
   */
  public override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters) = throw
    IllegalStateException("Input type used in output position")

  public override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters,
      `value`: com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation) {
    writeInput(writer, adapters, value)
  }

  public companion object {
    /**
     * Placed in the companion so the entry can be written without creating an adapter; it writes a
     * name and value but does not open or close the enclosing object, so the caller does that.
     */
    public fun writeInput(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: com.solmerix.skillshareapi.graphql.courses.CompleteUserClassMutation,
    ) {
      writer.name("input")
      (CompleteUserClassInput_InputAdapter).obj().toJson(writer, customScalarAdapters,
          value.input)
    }
  }
}
