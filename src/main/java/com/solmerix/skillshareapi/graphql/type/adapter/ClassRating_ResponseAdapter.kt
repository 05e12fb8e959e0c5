/*
 * Reads ClassRating from a JSON string by searching the constants for an equal rawValue, falling
 * back to UNKNOWN__. It writes a ClassRating as its rawValue.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.ClassRating

object ClassRating_ResponseAdapter : Adapter<com.solmerix.skillshareapi.graphql.type.ClassRating> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassRating {
    val rawValue = reader.nextString()!!
    // Each decode scans values() in declaration order and stops at the first match.
    return ClassRating.values().find { it.rawValue == rawValue } ?: ClassRating.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassRating) {
    writer.value(value.rawValue)
  }
}
