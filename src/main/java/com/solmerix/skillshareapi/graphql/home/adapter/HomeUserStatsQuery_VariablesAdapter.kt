/*
 * Writes the single userId variable of the user-stats query into a JSON object the caller has
 * opened, and toJson only forwards to writeVariables.
 */
package com.solmerix.skillshareapi.graphql.home.adapter

import com.apollographql.apollo3.api.StringAdapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.home.HomeUserStatsQuery

public object HomeUserStatsQuery_VariablesAdapter : Adapter<HomeUserStatsQuery> {
  // Variables are only ever written, never parsed back.
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      HomeUserStatsQuery = throw IllegalStateException(
      "Input type used in output position"
  )

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: HomeUserStatsQuery,
  ) {
    writeVariables(writer, customScalarAdapters, value)
  }

  public fun writeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: HomeUserStatsQuery,
  ) {
    // userId is not wrapped in Optional, so it is written on every call. StringAdapter takes a
    // non-null String, so no null value can reach the output through this path.
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
  }
}
