/*
 * Converts BadgeGraphicType between its enum constants and the plain JSON strings in GraphQL
 * responses. It reads by matching rawValue and writes the constant's rawValue back.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.BadgeGraphicType

object BadgeGraphicType_ResponseAdapter : Adapter<BadgeGraphicType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgeGraphicType {
    val rawValue = reader.nextString()!!
    // A string that matches no constant's rawValue decodes to UNKNOWN__ instead of throwing.
    return BadgeGraphicType.values().find { it.rawValue == rawValue } ?: BadgeGraphicType.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgeGraphicType) {
    writer.value(value.rawValue)
  }
}
