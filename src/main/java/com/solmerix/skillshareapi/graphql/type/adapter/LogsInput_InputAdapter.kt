/*
 * Serializes a LogsInput as an optional clientMutationId plus a records array, with each element
 * encoded by LogRecord_InputAdapter as a nested object.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.LogsInput

object LogsInput_InputAdapter : Adapter<LogsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogsInput) {
    // Omitted entirely when Absent; Present(null) writes null.
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
    }
    writer.name("records")
    // ListAdapter writes a JSON array, and obj() gives each element its braces. nullable() turns a
    // null entry into null, so two records and a null give [{...},{...},null]. The adapter chain
    // is rebuilt on every call.
    ListAdapter(LogRecord_InputAdapter.obj().nullable()).toJson(writer, customScalarAdapters, value.records)
  }
}
