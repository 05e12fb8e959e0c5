/*
 * Serializes a CompleteUserClassInput into JSON fields for a GraphQL request; decoding is refused
 * because the type is input-only.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.CompleteUserClassInput

object CompleteUserClassInput_InputAdapter : Adapter<CompleteUserClassInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  /**
   * Writes only name/value pairs, so the caller must already have begun the enclosing JSON object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompleteUserClassInput) {
    // An absent clientMutationId leaves the key out entirely, while Present(null) writes an
    // explicit null.
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.clientMutationId.getOrNull())
    }
    // classSku is required and always written, after the optional field.
    writer.name("classSku")
    StringAdapter.toJson(writer, customScalarAdapters, value.classSku)
  }
}
