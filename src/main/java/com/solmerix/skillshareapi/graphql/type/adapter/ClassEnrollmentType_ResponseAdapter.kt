/*
 * Converts ClassEnrollmentType between enum constants and JSON strings. Reading finds the constant
 * with an equal rawValue, and writing outputs that constant's rawValue.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.ClassEnrollmentType

object ClassEnrollmentType_ResponseAdapter : Adapter<com.solmerix.skillshareapi.graphql.type.ClassEnrollmentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassEnrollmentType {
    val rawValue = reader.nextString()!!
    // Matching uses exact, case-sensitive String equality, so a string that differs only in letter
    // case decodes to UNKNOWN__.
    return ClassEnrollmentType.values().find { it.rawValue == rawValue } ?: ClassEnrollmentType.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassEnrollmentType) {
    writer.value(value.rawValue)
  }
}
