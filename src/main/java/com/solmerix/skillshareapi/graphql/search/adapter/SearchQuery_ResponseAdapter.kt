/*
 * Reads and writes the JSON response of the search query, turning a "search" object into
 * SearchQuery.Data and back. Data hands the search field to SearchQuerySearchAdapter, while the
 * nested Search objects hold the field readers and writers for class nodes and for other nodes,
 * each seeded with a typename supplied by the caller. Every reader fills nullable locals in a
 * selectName loop and checks required fields only after the loop, so fields may arrive in any
 * order. The writers emit name/value pairs without opening or closing an object.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.SearchQuery
import com.solmerix.skillshareapi.graphql.type.URL
import java.net.URI

public object SearchQuery_ResponseAdapter {
  public object Data : Adapter<SearchQuery.Data> {
    /**
     * The index of a name in this list is what selectName returns, so the when branches below must
     * keep the same order as these names.
     */
    public val RESPONSE_NAMES: List<String> = listOf("search")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchQuery.Data {
      var search: SearchQuery.Data.Search? = null
      // Loops until selectName gives an index outside the list; a repeated key simply overwrites
      // the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> search = SearchQuerySearchAdapter.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws a NullPointerException when no "search" key was read.
      return SearchQuery.Data(
        search = search!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchQuery.Data) {
      writer.name("search")
      SearchQuerySearchAdapter.obj().toJson(writer, customScalarAdapters, value.search)
    }

    /**
     * Groups the readers and writers of the concrete search result node types.
     */
    public object Search {

      public object ClassNode {
        /**
         * Order matters: index 4 maps to smallCoverUrl and index 7 to teacher, matching the when
         * branches in fromJson.
         */
        public val RESPONSE_NAMES: List<String> = listOf("__typename", "id", "title", "sku",
            "smallCoverUrl", "durationInSeconds", "studentCount", "teacher")

        public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters,
            typename: String): SearchQuery.Data.Search.ClassNode {
          // Starts from the caller's typename, so the node is built even if the stream holds no
          // further __typename; a __typename field in the stream replaces it.
          var __typename: String? = typename
          var id: String? = null
          var title: String? = null
          var sku: String? = null
          var smallCoverUrl: URI? = null
          var durationInSeconds: Int? = null
          var studentCount: Int? = null
          var teacher: SearchQuery.Data.Search.ClassNode.Teacher? = null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
              3 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
              // The URL scalar is decoded to URI by whatever adapter is registered in
              // customScalarAdapters for URL.type; nullable() lets a JSON null become a null URI.
              4 -> smallCoverUrl = customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().fromJson(reader, customScalarAdapters)
              5 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
              6 -> studentCount = IntAdapter.fromJson(reader, customScalarAdapters)
              7 -> teacher = SearchQueryTeacherAdapter.obj().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // Every field except smallCoverUrl is required, so a missing one makes its !! throw; for
          // example, a node without durationInSeconds fails even if all other fields are present.
          return SearchQuery.Data.Search.ClassNode(
            __typename = __typename!!,
            id = id!!,
            title = title!!,
            sku = sku!!,
            smallCoverUrl = smallCoverUrl,
            durationInSeconds = durationInSeconds!!,
            studentCount = studentCount!!,
            teacher = teacher!!
          )
        }

        /**
         * Writes the fields in RESPONSE_NAMES order, with the same URL.type adapter lookup that
         * the reader uses.
         */
        public fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
            value: SearchQuery.Data.Search.ClassNode) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

          writer.name("id")
          StringAdapter.toJson(writer, customScalarAdapters, value.id)

          writer.name("title")
          StringAdapter.toJson(writer, customScalarAdapters, value.title)

          writer.name("sku")
          StringAdapter.toJson(writer, customScalarAdapters, value.sku)

          writer.name("smallCoverUrl")
          customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer, customScalarAdapters, value.smallCoverUrl)

          writer.name("durationInSeconds")
          IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)

          writer.name("studentCount")
          IntAdapter.toJson(writer, customScalarAdapters, value.studentCount)

          writer.name("teacher")
          SearchQueryTeacherAdapter.obj().toJson(writer, customScalarAdapters, value.teacher)
        }
      }

      /**
       * Shape that keeps only __typename; no other field of the object is stored.
       */
      public object OtherNode {
        public val RESPONSE_NAMES: List<String> = listOf("__typename")

        public fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters,
            typename: String): SearchQuery.Data.Search.OtherNode {
          // Seeded from the caller as in ClassNode, so an object with no __typename key still
          // yields a node.
          var __typename: String? = typename
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return SearchQuery.Data.Search.OtherNode(
            __typename = __typename!!
          )
        }

        public fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
            value: SearchQuery.Data.Search.OtherNode) {
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        }
      }
    }
  }
}
