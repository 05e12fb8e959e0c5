/*
 * Writes a LikeInput to JSON for a GraphQL request: clientMutationId when set, then the required
 * likeableId; decoding throws since the type is input-only.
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
import com.solmerix.skillshareapi.graphql.type.LikeInput

object LikeInput_InputAdapter : Adapter<LikeInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  /**
   * Writes pairs only; the caller supplies the enclosing object braces.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LikeInput) {
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      // present() unwraps Optional.Present, and NullableStringAdapter then writes either the
      // string or null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
    }
    writer.name("likeableId")
    // likeableId is non-optional and always emitted.
    StringAdapter.toJson(writer, customScalarAdapters, value.likeableId)
  }
}
