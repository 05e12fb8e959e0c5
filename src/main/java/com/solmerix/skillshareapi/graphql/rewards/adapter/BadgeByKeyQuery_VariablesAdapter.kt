/*
 * Adapter for the variables of BadgeByKeyQuery. fromJson refuses every call with
 * IllegalStateException, since variables are an input and are not read back from a response;
 * toJson begins writing the key variable.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.rewards.BadgeByKeyQuery

class BadgeByKeyQuery_VariablesAdapter : Adapter<BadgeByKeyQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgeByKeyQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgeByKeyQuery) {
    writer.name("key")
    // The key value is always null here, so writing it fails.
    throw NullPointerException()
  }
}
