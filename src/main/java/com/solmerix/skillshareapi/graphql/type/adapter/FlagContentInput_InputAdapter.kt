/*
 * Writes a FlagContentInput's two required fields, contentId and contentType, as JSON name/value
 * pairs for a request; decoding throws.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.FlagContentInput

object FlagContentInput_InputAdapter : Adapter<FlagContentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FlagContentInput) {
    writer.name("contentId")
    StringAdapter.toJson(writer, customScalarAdapters, value.contentId)
    writer.name("contentType")
    // The enum goes out as its rawValue string directly, the same output
    // FlagContentType_ResponseAdapter.toJson produces, so no adapter is involved.
    writer.value(value.contentType.rawValue)
  }
}
