/*
 * Serializes the variables of a content-section query into a JSON request body, and toJson only
 * forwards to writeVariables. writeVariables writes rowId, itemsPerSection and endCursor into an
 * object that the caller has already opened. Each variable is written only when it is
 * Optional.Present, and an absent one is left out of the JSON entirely.
 */
package com.solmerix.skillshareapi.graphql.home.adapter

import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.present

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.home.ContentSectionQuery

public object ContentSectionQuery_VariablesAdapter : Adapter<ContentSectionQuery> {
  // Variables are only ever written, never parsed back.
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ContentSectionQuery = throw IllegalStateException(
      "Input type used in output position"
  )

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentSectionQuery,
  ) {
    writeVariables(writer, customScalarAdapters, value)
  }

  /**
   * Writes names and values but never opens or closes an object, so the writer must already be
   * inside a JSON object when this runs.
   */
  public fun writeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentSectionQuery,
  ) {
    // Absent means omitted. Present(null) still writes rowId with an explicit null, because the
    // present() wrapper unwraps the Present value before the nullable adapter writes it.
    if (value.rowId is Optional.Present) {
      writer.name("rowId")
      (NullableStringAdapter).present().toJson(writer, customScalarAdapters,
          value.rowId)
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
