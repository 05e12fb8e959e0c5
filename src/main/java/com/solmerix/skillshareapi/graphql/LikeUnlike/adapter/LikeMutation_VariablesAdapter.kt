/*
 * Writes the variables of LikeMutation as one input field, which LikeInput_InputAdapter serializes
 * as a nested object inside obj(). Only the write direction is implemented.
 */
package com.solmerix.skillshareapi.graphql.LikeUnlike.adapter

import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.LikeUnlike.LikeMutation
import com.solmerix.skillshareapi.graphql.type.adapter.LikeInput_InputAdapter

class LikeMutation_VariablesAdapter : Adapter<LikeMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LikeMutation {
    // This adapter has no read path, so every call throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeMutation) {
    // The enclosing variables object is opened by the caller, so this writes only the input key
    // and its value.
    writer.name("input")
    (LikeInput_InputAdapter).obj().toJson(writer, customScalarAdapters, value.input)
  }
}
