package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.BadgesByUserIdInput

object BadgesByUserIdInput_InputAdapter : Adapter<com.solmerix.skillshareapi.graphql.type.BadgesByUserIdInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgesByUserIdInput {
    // Decoding is not supported: every call throws, so this adapter is only for writing.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgesByUserIdInput) {
    val optionalAfter = value.after
    val optionalBefore = value.before
    val optionalFirst = value.first
    val optionalLast = value.last
    // Only fields that were explicitly set are written
    if (optionalAfter is Optional.Present) {
      // The key is written inside the check, so an absent field leaves no key without a value.
      writer.name("after")
      Adapters.c(Adapters.i).toJson(writer, customScalarAdapters, optionalAfter)
    }
    if (optionalBefore is Optional.Present) {
      writer.name("before")
      Adapters.c(Adapters.i).toJson(writer, customScalarAdapters, optionalBefore)
    }
    if (optionalFirst is Optional.Present) {
      writer.name("first")
      // first and last go through Adapters.j, while after and before go through Adapters.i.
      Adapters.c(Adapters.j).toJson(writer, customScalarAdapters, optionalFirst)
    }
    if (optionalLast is Optional.Present) {
      writer.name("last")
      Adapters.c(Adapters.j).toJson(writer, customScalarAdapters, optionalLast)
    }
    // userId has no Optional wrapper, so it is written on every call, after any paging fields that
    // are present.
    writer.name("userId")
    Adapters.a.toJson(writer, customScalarAdapters, value.userId)
  }
}
