/*
 * Serializes the variables of the home content-section list query: numberOfSections,
 * itemsPerSection and endCursor. toJson hands off to writeVariables, which writes name/value pairs
 * into an object the caller has already opened. A variable appears in the output only when it is
 * Optional.Present, so absent inputs leave no key at all.
 */
package com.solmerix.skillshareapi.graphql.home.adapter

import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.home.HomeContentSectionQuery

public object HomeContentSectionQuery_VariablesAdapter : Adapter<HomeContentSectionQuery> {
  // Variables are only ever written, never parsed back.
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      HomeContentSectionQuery = throw IllegalStateException(
      "Input type used in output position"
  )

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: HomeContentSectionQuery,
  ) {
    writeVariables(writer, customScalarAdapters, value)
  }

  /**
   * Keys come out in the order of these checks, and nothing here calls beginObject or endObject.
   */
  public fun writeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: HomeContentSectionQuery,
  ) {
    // With numberOfSections = Present(5), itemsPerSection absent and endCursor = Present(null),
    // the written pairs are "numberOfSections": 5 and "endCursor": null, and itemsPerSection is
    // skipped.
    if (value.numberOfSections is Optional.Present) {
      writer.name("numberOfSections")
      (NullableIntAdapter).present().toJson(writer, customScalarAdapters,
          value.numberOfSections)
    }

    if (value.itemsPerSection is Optional.Present) {
      writer.name("itemsPerSection")
      (NullableIntAdapter).present().toJson(writer, customScalarAdapters,
          value.itemsPerSection)
    }

    if (value.endCursor is Optional.Present) {
      writer.name("endCursor")
      (NullableStringAdapter).present().toJson(writer, customScalarAdapters,
          value.endCursor)
    }
  }
}
