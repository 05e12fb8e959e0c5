/*
 * Encodes and decodes FlagContentType as a JSON string by matching each constant's rawValue,
 * falling back to UNKNOWN__ on no match.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.FlagContentType

/**
 * Declared as a class, not an object, so users create an instance; it keeps no state.
 */
class FlagContentType_ResponseAdapter : Adapter<FlagContentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagContentType {
    // The `!!` throws if the JSON value is null.
    val rawValue = reader.nextString()!!
    return FlagContentType.values().firstOrNull { it.rawValue == rawValue } ?: FlagContentType.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FlagContentType) {
    writer.value(value.rawValue)
  }
}
