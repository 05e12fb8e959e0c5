/*
 * Serializes a HideUserClassInput to JSON: the optional clientMutationId, then the required
 * classSku; reading one back throws since the type is input-only.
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
import com.solmerix.skillshareapi.graphql.type.HideUserClassInput

object HideUserClassInput_InputAdapter : Adapter<HideUserClassInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  /**
   * Emits bare name/value pairs and relies on the caller to open and close the surrounding object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HideUserClassInput) {
    // Present(null) writes an explicit null, while Optional.Absent skips the key entirely.
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
    }
    writer.name("classSku")
    StringAdapter.toJson(writer, customScalarAdapters, value.classSku)
  }
}
