/*
 * Writes the variables of a SearchSuggestionsQuery: the query string always, and options only when
 * it is Optional.Present. Reading these variables back is not supported, so fromJson always throws
 * IllegalStateException.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.search.SearchSuggestionsQuery
import com.solmerix.skillshareapi.graphql.type.adapter.SearchOptions_InputAdapter

public object SearchSuggestionsQuery_VariablesAdapter : Adapter<SearchSuggestionsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionsQuery) {
    writer.name("query")
    StringAdapter.toJson(writer, customScalarAdapters, value.query)
    // With Optional.Absent no options key is written; Present(null) writes options as null, and a
    // present value is written as an object through SearchOptions_InputAdapter.
    if (value.options is Optional.Present) {
      writer.name("options")
      SearchOptions_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.options)
    }
  }
}
