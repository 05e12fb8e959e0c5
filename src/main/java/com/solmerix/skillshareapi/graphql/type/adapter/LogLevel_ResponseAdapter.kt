/*
 * Reads and writes LogLevel as a JSON string, matching rawValue and defaulting to UNKNOWN__.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.LogLevel

/**
 * A class rather than an object, so callers instantiate it; it holds no fields.
 */
class LogLevel_ResponseAdapter : Adapter<LogLevel> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogLevel {
    // The `!!` throws if the JSON value is null.
    val rawValue = reader.nextString()!!
    return LogLevel.values().firstOrNull { it.rawValue == rawValue } ?: LogLevel.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogLevel) {
    writer.value(value.rawValue)
  }
}
