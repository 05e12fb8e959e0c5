/*
 * Converts the ClassWith GraphQL enum to and from JSON strings by matching each constant's
 * rawValue.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.ClassWith

object ClassWith_ResponseAdapter : Adapter<ClassWith> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassWith {
    // The `!!` throws on a JSON null, so a null never reaches the lookup below.
    val rawValue = reader.nextString()!!
    // Scans values() in order; a string that no constant carries decodes to UNKNOWN__ instead of
    // throwing.
    return ClassWith.values().firstOrNull { it.rawValue == rawValue } ?: ClassWith.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassWith) {
    writer.value(value.rawValue)
  }
}
