/*
 * Converts the JSON response of the total-count search query to SearchTotalCountQuery.Data and
 * back, handing the single search field to SearchTotalCountSearchAdapter in both directions.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.SearchTotalCountQuery

public object SearchTotalCountQuery_ResponseAdapter {
  public object Data : Adapter<SearchTotalCountQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("search")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchTotalCountQuery.Data {
      var search: SearchTotalCountQuery.Data.Search? = null
      // Stops when selectName returns an index outside RESPONSE_NAMES; the required search object
      // is then checked by !!, which throws if it never appeared.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> search = SearchTotalCountSearchAdapter.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchTotalCountQuery.Data(
        search = search!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchTotalCountQuery.Data) {
      // Emits only the name/value pair; this method does not open or close an object.
      writer.name("search")
      SearchTotalCountSearchAdapter.obj().toJson(writer, customScalarAdapters, value.search)
    }
  }
}
