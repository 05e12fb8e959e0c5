/*
 * Adapter for the variables of BadgesByUserIdQuery. fromJson refuses every call with
 * IllegalStateException because variables are input only, and toJson writes no entries, so no
 * variables are sent.
 */
package com.solmerix.skillshareapi.graphql.rewards.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.rewards.BadgesByUserIdQuery

class BadgesByUserIdQuery_VariablesAdapter : Adapter<BadgesByUserIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BadgesByUserIdQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BadgesByUserIdQuery) {
  }
}
