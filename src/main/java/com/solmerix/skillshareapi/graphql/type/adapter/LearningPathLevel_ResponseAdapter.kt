/*
 * Translates LearningPathLevel between enum constants and JSON strings using each constant's
 * rawValue.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.LearningPathLevel

object LearningPathLevel_ResponseAdapter : Adapter<LearningPathLevel> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LearningPathLevel {
    // A JSON null makes `!!` throw rather than yield a value.
    val rawValue = reader.nextString()!!
    // Unmatched strings become UNKNOWN__, so decoding never fails on an unrecognized level.
    return LearningPathLevel.values().firstOrNull { it.rawValue == rawValue } ?: LearningPathLevel.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: LearningPathLevel) {
    writer.value(value.rawValue)
  }
}
