/*
 * Decodes and encodes BadgeStatus as a bare JSON string, matching on each constant's rawValue when
 * reading and writing that rawValue back out.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.BadgeStatus

object BadgeStatus_ResponseAdapter : Adapter<com.solmerix.skillshareapi.graphql.type.BadgeStatus> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgeStatus {
    // A JSON null at this position makes !! throw NullPointerException, so the adapter only
    // accepts a string token.
    val rawValue = reader.nextString()!!
    return BadgeStatus.values().find { it.rawValue == rawValue } ?: BadgeStatus.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgeStatus) {
    writer.value(value.rawValue)
  }
}
