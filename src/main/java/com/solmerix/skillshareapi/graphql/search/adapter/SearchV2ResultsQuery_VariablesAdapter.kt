/*
 * Writes the search query's variables as JSON fields for the request and refuses to read them
 * back. The query, pageSize and analyticsTags values are always written. The cursor, where and
 * sort values are written only when they are Optional.Present, so an absent value is left out
 * entirely rather than sent as null.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.search.SearchV2ResultsQuery
import com.solmerix.skillshareapi.graphql.type.adapter.SearchFiltersV2_InputAdapter
import com.solmerix.skillshareapi.graphql.type.adapter.SortParameters_InputAdapter

object SearchV2ResultsQuery_VariablesAdapter : Adapter<SearchV2ResultsQuery> {
  /**
   * Variables are only ever sent, never received, so reading them is treated as an error and
   * throws IllegalStateException.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchV2ResultsQuery = throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: SearchV2ResultsQuery) {
    writeVariables(writer, customScalarAdapters, value)
  }

  /**
   * Writes the fields into an object the caller has already opened; the order of fields here is
   * the order in which they appear in the JSON.
   */
  fun writeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: SearchV2ResultsQuery) {
    val queryVariable = value.query
    val pageSizeVariable = value.pageSize
    val cursorVariable = value.cursor
    val whereVariable = value.where
    val sortVariable = value.sort
    val analyticsTagsVariable = value.analyticsTags
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, queryVariable)
    writer.name("pageSize")
    // The present() wrapper writes the value held inside the Optional, so pageSize is always
    // written, unlike the conditional fields below.
    IntAdapter.present().toJson(writer, customScalarAdapters, pageSizeVariable)
    // Optional variables are only written when present
    if (cursorVariable is Optional.Present) {
      writer.name("cursor")
      StringAdapter.present().toJson(writer, customScalarAdapters, cursorVariable)
    }
    if (whereVariable is Optional.Present) {
      writer.name("where")
      // The filter input goes through its own input adapter, and obj() wraps it in a nested JSON
      // object.
      SearchFiltersV2_InputAdapter.obj().present().toJson(writer, customScalarAdapters, whereVariable)
    }
    if (sortVariable is Optional.Present) {
      writer.name("sort")
      SortParameters_InputAdapter.obj().present().toJson(writer, customScalarAdapters, sortVariable)
    }
    writer.name("analyticsTags")
    // analyticsTags is always written as a JSON array of non-null strings, and an empty list
    // becomes [].
    StringAdapter.list().toJson(writer, customScalarAdapters, analyticsTagsVariable)
  }
}
