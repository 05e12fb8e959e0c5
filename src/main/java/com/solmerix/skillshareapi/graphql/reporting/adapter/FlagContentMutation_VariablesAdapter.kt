/*
 * Writes the mutation's variables as JSON for the request and has no reading direction. The single
 * input value is delegated to the generated FlagContentInput adapter.
 */
package com.solmerix.skillshareapi.graphql.reporting.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.reporting.FlagContentMutation
import com.solmerix.skillshareapi.graphql.type.adapter.FlagContentInput_InputAdapter

object FlagContentMutation_VariablesAdapter : Adapter<FlagContentMutation> {
  /**
   * Always throws, because variables are only ever serialised, never parsed back.
   */
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): FlagContentMutation = throw IllegalStateException("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FlagContentMutation
  ) {
    // The key "input" matches the $input variable name in the operation document.
    writer.name("input")
    FlagContentInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
