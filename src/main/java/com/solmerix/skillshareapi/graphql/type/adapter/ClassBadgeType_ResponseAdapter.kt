/*
 * Adapts ClassBadgeType to JSON strings, decoding by a linear scan of values() for a matching
 * rawValue and encoding by writing rawValue.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType

object ClassBadgeType_ResponseAdapter : Adapter<ClassBadgeType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassBadgeType {
    val rawValue = reader.nextString()!!
    // An unmatched string falls back to UNKNOWN__, so unlisted values do not abort parsing of the
    // response.
    return ClassBadgeType.values().find { it.rawValue == rawValue } ?: ClassBadgeType.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassBadgeType) {
    writer.value(value.rawValue)
  }
}
