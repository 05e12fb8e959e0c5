/*
 * Reads and writes the response of the search suggestions query, whose data holds two lists: tags
 * and teachers. Each list is read element by element through its own object adapter, and both keys
 * are required, so Data is built only once both arrays have been seen.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.SearchSuggestionsQuery

public object SearchSuggestionsQuery_ResponseAdapter {
  public object Data : Adapter<SearchSuggestionsQuery.Data> {
    /**
     * Index 0 is tags and index 1 is teachers, matching the when branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf("tags", "teachers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchSuggestionsQuery.Data {
      var tags: List<SearchSuggestionsQuery.Data.Tag>? = null
      var teachers: List<SearchSuggestionsQuery.Data.Teacher>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> tags = SearchSuggestionsTagAdapter.obj().list().fromJson(reader, customScalarAdapters)
          1 -> teachers = SearchSuggestionsTeacherAdapter.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If either key is missing, its !! throws; an empty array is accepted and yields an empty
      // list.
      return SearchSuggestionsQuery.Data(
        tags = tags!!,
        teachers = teachers!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchSuggestionsQuery.Data) {
      writer.name("tags")
      SearchSuggestionsTagAdapter.obj().list().toJson(writer, customScalarAdapters, value.tags)

      writer.name("teachers")
      SearchSuggestionsTeacherAdapter.obj().list().toJson(writer, customScalarAdapters, value.teachers)
    }
  }
}
