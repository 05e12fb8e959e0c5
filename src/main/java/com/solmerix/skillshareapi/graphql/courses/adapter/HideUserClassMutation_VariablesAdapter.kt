/*
 * Writes the hide mutation's variables as one "input" entry produced by the input type's adapter;
 * this adapter cannot read variables.
 */
package com.solmerix.skillshareapi.graphql.courses.adapter

import com.apollographql.apollo3.api.obj


import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.courses.HideUserClassMutation
import com.solmerix.skillshareapi.graphql.type.adapter.HideUserClassInput_InputAdapter


public class HideUserClassMutation_VariablesAdapter : Adapter<HideUserClassMutation> {
  public override
      /**
       * Always throws IllegalStateException, so any attempt to read variables with this adapter
       * fails at once.
       */
      fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): HideUserClassMutation = throw
      IllegalStateException("Input type used in output position")

  public override fun toJson(
    writer: JsonWriter,
    adapters: CustomScalarAdapters,
    `value`: HideUserClassMutation,
  ) {
    writeInput(writer, adapters, value)
  }

  public companion object {
    /**
     * Reachable through the companion without an adapter instance; it emits only the "input" name
     * and value, leaving the enclosing object to the caller.
     */
    public fun writeInput(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: HideUserClassMutation,
    ) {
      writer.name("input")
      (HideUserClassInput_InputAdapter).obj().toJson(writer, customScalarAdapters, value.input)
    }
  }
}
