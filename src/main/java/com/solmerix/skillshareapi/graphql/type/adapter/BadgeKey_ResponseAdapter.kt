/*
 * Maps BadgeKey to and from JSON strings. fromJson scans the enum constants for a matching
 * rawValue, and toJson emits the rawValue of the given constant.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.type.BadgeKey

/**
 * Declared as a class rather than an object, but it holds no state, so every instance behaves
 * identically.
 */
class BadgeKey_ResponseAdapter : Adapter<com.solmerix.skillshareapi.graphql.type.BadgeKey> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgeKey {
    val rawValue = reader.nextString()!!
    return BadgeKey.values().find { it.rawValue == rawValue } ?: BadgeKey.UNKNOWN__
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgeKey) {
    writer.value(value.rawValue)
  }
}
