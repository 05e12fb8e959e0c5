/*
 * Encodes and decodes ClassLengthValues as JSON strings, picking the first constant whose rawValue
 * equals the string read and writing rawValue on output.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.ClassLengthValues

object ClassLengthValues_ResponseAdapter : Adapter<com.solmerix.skillshareapi.graphql.type.ClassLengthValues> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassLengthValues {
    val rawValue = reader.nextString()!!
    return ClassLengthValues.values().find { it.rawValue == rawValue } ?: ClassLengthValues.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassLengthValues) {
    // Writes the stored rawValue, so a value decoded as UNKNOWN__ goes back out as UNKNOWN__'s
    // rawValue, not the original text.
    writer.value(value.rawValue)
  }
}
