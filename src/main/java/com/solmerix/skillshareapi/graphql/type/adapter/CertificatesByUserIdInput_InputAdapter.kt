package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.CertificatesByUserIdInput

object CertificatesByUserIdInput_InputAdapter : Adapter<com.solmerix.skillshareapi.graphql.type.CertificatesByUserIdInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CertificatesByUserIdInput {
    // Any attempt to read this input type throws; only toJson does real work.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CertificatesByUserIdInput) {
    val optionalAfter = value.after
    val optionalBefore = value.before
    val optionalFirst = value.first
    val optionalLast = value.last
    // Only fields that were explicitly set are written
    if (optionalAfter is Optional.Present) {
      writer.name("after")
      Adapters.c(Adapters.i).toJson(writer, customScalarAdapters, optionalAfter)
    }
    if (optionalBefore is Optional.Present) {
      writer.name("before")
      Adapters.c(Adapters.i).toJson(writer, customScalarAdapters, optionalBefore)
    }
    if (optionalFirst is Optional.Present) {
      writer.name("first")
      // The paging counts use Adapters.j, and the cursors above use Adapters.i.
      Adapters.c(Adapters.j).toJson(writer, customScalarAdapters, optionalFirst)
    }
    if (optionalLast is Optional.Present) {
      writer.name("last")
      Adapters.c(Adapters.j).toJson(writer, customScalarAdapters, optionalLast)
    }
    // userId is always written, even when all four paging fields are absent.
    writer.name("userId")
    Adapters.a.toJson(writer, customScalarAdapters, value.userId)
  }
}
