/*
 * Writes a BadgesByUserIdInput as the fields of a JSON object for a GraphQL request. The paging
 * fields after, before, first and last go out only when Optional.Present, and userId always comes
 * last. No beginObject or endObject is called here, so the caller must open the object before
 * toJson and close it afterwards.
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
import com.solmerix.skillshareapi.graphql.type.BadgesByUserIdInput

object BadgesByUserIdInput_InputAdapter : Adapter<com.solmerix.skillshareapi.graphql.type.BadgesByUserIdInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgesByUserIdInput {
    // Reading this type from a response is unsupported, so any call fails with
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgesByUserIdInput) {
    val optionalAfter = value.after
    val optionalBefore = value.before
    val optionalFirst = value.first
    val optionalLast = value.last
    // Only fields that were explicitly set are written
    if (optionalAfter is Optional.Present) {
      // A Present holding null still emits the name followed by a JSON null, which differs from
      // omitting the field.
      writer.name("after")
      (NullableStringAdapter).present().toJson(writer, customScalarAdapters, optionalAfter)
    }
    if (optionalBefore is Optional.Present) {
      writer.name("before")
      (NullableStringAdapter).present().toJson(writer, customScalarAdapters, optionalBefore)
    }
    if (optionalFirst is Optional.Present) {
      writer.name("first")
      // first and last go through NullableIntAdapter, while after and before go through NullableStringAdapter.
      (NullableIntAdapter).present().toJson(writer, customScalarAdapters, optionalFirst)
    }
    if (optionalLast is Optional.Present) {
      writer.name("last")
      (NullableIntAdapter).present().toJson(writer, customScalarAdapters, optionalLast)
    }
    writer.name("userId")
    // userId is a non-optional String, so it is written on every call.
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
  }
}
