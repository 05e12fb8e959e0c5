/*
 * Serializes the variables of a SearchQuery into JSON name/value pairs for the request; reading
 * variables back is not supported, so fromJson always throws IllegalStateException. The query and
 * analyticsTags values are always written, while pageSize, cursor and where are written only when
 * set as Optional.Present.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.search.SearchQuery
import com.solmerix.skillshareapi.graphql.type.adapter.SearchFilters_InputAdapter

public object SearchQuery_VariablesAdapter : Adapter<SearchQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
    // Absent leaves the key out entirely, while Present(null) still writes pageSize with a JSON
    // null, so unset and explicit null produce different requests.
    if (value.pageSize is Optional.Present) {
      writer.name("pageSize")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.pageSize)
    }
    if (value.cursor is Optional.Present) {
      writer.name("cursor")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.cursor)
    }
    if (value.where is Optional.Present) {
      writer.name("where")
      // The where value is encoded as a nested object through SearchFilters_InputAdapter, with
      // nullable() allowing Present(null).
      SearchFilters_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.where)
    }
    writer.name("analyticsTags")
    // The analyticsTags value is a non-optional list of non-null strings; an empty list is written
    // as [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.analyticsTags)
  }
}
