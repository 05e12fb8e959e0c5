/*
 * Emits a CertificatesByUserIdInput as fields inside an already-open JSON object for a GraphQL
 * request, while fromJson always throws because the type is write-only. The order is fixed: after,
 * before, first and last, each skipped when Optional.Absent, then userId unconditionally. No
 * beginObject or endObject appears, so the caller owns opening and closing the object around
 * toJson.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.present

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.CertificatesByUserIdInput

object CertificatesByUserIdInput_InputAdapter : Adapter<com.solmerix.skillshareapi.graphql.type.CertificatesByUserIdInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificatesByUserIdInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertificatesByUserIdInput) {
    // Copying each property into a local lets the Optional.Present check smart-cast it for the
    // present() adapter calls below.
    val optionalAfter = value.after
    val optionalBefore = value.before
    val optionalFirst = value.first
    val optionalLast = value.last
    // Only fields that were explicitly set are written
    if (optionalAfter is Optional.Present) {
      writer.name("after")
      (NullableStringAdapter).present().toJson(writer, customScalarAdapters, optionalAfter)
    }
    if (optionalBefore is Optional.Present) {
      writer.name("before")
      (NullableStringAdapter).present().toJson(writer, customScalarAdapters, optionalBefore)
    }
    if (optionalFirst is Optional.Present) {
      writer.name("first")
      // The paging counts use NullableIntAdapter, and the cursors above use NullableStringAdapter.
      (NullableIntAdapter).present().toJson(writer, customScalarAdapters, optionalFirst)
    }
    if (optionalLast is Optional.Present) {
      writer.name("last")
      (NullableIntAdapter).present().toJson(writer, customScalarAdapters, optionalLast)
    }
    writer.name("userId")
    // userId has no Optional wrapper, so it is written on every call; for example, an input with
    // only userId set produces just that one field.
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
  }
}
