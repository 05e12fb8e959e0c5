/*
 * Writes the variables of a SearchTotalCountQuery: query and analyticsTags are always written, and
 * where is written only when it is Optional.Present, encoded through SearchFilters_InputAdapter.
 * Reading these variables is not supported, so fromJson always throws IllegalStateException.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.search.SearchTotalCountQuery
import com.solmerix.skillshareapi.graphql.type.adapter.SearchFilters_InputAdapter

public object SearchTotalCountQuery_VariablesAdapter : Adapter<SearchTotalCountQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchTotalCountQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchTotalCountQuery) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
    // Absent omits the key; Present(null) writes where as a JSON null.
    if (value.where is Optional.Present) {
      writer.name("where")
      SearchFilters_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.where)
    }
    writer.name("analyticsTags")
    // Written even when the list is empty, which gives an analyticsTags value of [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.analyticsTags)
  }
}
