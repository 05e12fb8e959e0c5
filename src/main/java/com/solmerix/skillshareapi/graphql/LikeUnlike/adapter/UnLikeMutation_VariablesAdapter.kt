/*
 * Writes the variables of UnLikeMutation as one input field, which UnlikeInput_InputAdapter
 * serializes as a nested object inside obj(). Only the write direction is implemented.
 */
package com.solmerix.skillshareapi.graphql.LikeUnlike.adapter

import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.LikeUnlike.UnLikeMutation
import com.solmerix.skillshareapi.graphql.type.adapter.UnlikeInput_InputAdapter

class UnLikeMutation_VariablesAdapter : Adapter<UnLikeMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnLikeMutation {
    // This adapter has no read path, so every call throws IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnLikeMutation) {
    // The surrounding variables object is opened by the caller, so this writes only the input key
    // and its value.
    writer.name("input")
    (UnlikeInput_InputAdapter).obj().toJson(writer, customScalarAdapters, value.input)
  }
}
