/*
 * Maps ClassLevel to and from JSON strings by rawValue, with UNKNOWN__ standing in for any string
 * that matches no constant.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.ClassLevel

object ClassLevel_ResponseAdapter : Adapter<ClassLevel> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClassLevel {
    // If the token is a JSON null, !! throws NullPointerException rather than returning UNKNOWN__.
    val rawValue = reader.nextString()!!
    return ClassLevel.values().find { it.rawValue == rawValue } ?: ClassLevel.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClassLevel) {
    writer.value(value.rawValue)
  }
}
