/*
 * Converts the JSON response of the search query into the nested SearchV2ResultsQuery.Data model
 * and writes that model back out as JSON. Each nested object has its own adapter, and each adapter
 * delegates to the one for the level below: Data to SearchV2, then PageInfo and the list of Node,
 * then Teacher inside a class node. Each fromJson starts with every field unset, fills fields in
 * whatever order the keys arrive, and then builds the model, throwing if a required field never
 * came. Nodes are polymorphic: the value of __typename picks either the full ClassNode shape or an
 * OtherNode that keeps only the type name.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.readTypename
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.SearchV2ResultsQuery
import com.solmerix.skillshareapi.graphql.type.URL
import java.net.URI

/**
 * Acts only as a namespace that groups one adapter object per level of the response.
 */
class SearchV2ResultsQuery_ResponseAdapter {
  object Data : Adapter<SearchV2ResultsQuery.Data> {
    /**
     * The index of each key in this list is the branch number in fromJson's when, so reordering
     * the list without changing those branches would assign values to the wrong fields.
     */
    val RESPONSE_KEYS = listOf(
      "searchV2"
    )

    /**
     * Reads the object's keys until selectName reports no further matching key; the model is built
     * only after that loop ends.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchV2ResultsQuery.Data {
      var searchV2: SearchV2ResultsQuery.Data.SearchV2? = null
      while (true) {
        when (reader.selectName(RESPONSE_KEYS)) {
          0 -> searchV2 = SearchV2.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws NullPointerException when the response had no searchV2 key.
      return SearchV2ResultsQuery.Data(
        searchV2 = searchV2!!
      )
    }

    /**
     * Writes only the field names and values; the enclosing begin and end of the object come from
     * the obj() wrapper around this adapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SearchV2ResultsQuery.Data,
    ) {
      writer.name("searchV2")
      SearchV2.obj().toJson(writer, customScalarAdapters, value.searchV2)
    }

    object SearchV2 : Adapter<SearchV2ResultsQuery.Data.SearchV2> {
      val RESPONSE_KEYS = listOf(
        "totalCount",
        "searchId",
        "pageInfo",
        "nodes"
      )

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchV2ResultsQuery.Data.SearchV2 {
        var totalCount: Int? = null
        var searchId: String? = null
        var pageInfo: SearchV2ResultsQuery.Data.SearchV2.PageInfo? = null
        var nodes: List<SearchV2ResultsQuery.Data.SearchV2.Node>? = null
        while (true) {
          when (reader.selectName(RESPONSE_KEYS)) {
            0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
            1 -> searchId = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
            // The list wrapper reads a JSON array and passes each element through Node, so one
            // array can mix class nodes and other nodes.
            3 -> nodes = Node.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // All four fields are required, so a payload without any one of them fails here with
        // NullPointerException.
        return SearchV2ResultsQuery.Data.SearchV2(
          totalCount = totalCount!!,
          searchId = searchId!!,
          pageInfo = pageInfo!!,
          nodes = nodes!!
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchV2ResultsQuery.Data.SearchV2,
      ) {
        writer.name("totalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("searchId")
        StringAdapter.toJson(writer, customScalarAdapters, value.searchId)
        writer.name("pageInfo")
        PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        writer.name("nodes")
        Node.obj().list().toJson(writer, customScalarAdapters, value.nodes)
      }

      /**
       * Chooses the concrete node type from __typename; there is no key list at this level,
       * because the key list depends on which type was found.
       */
      object Node : Adapter<SearchV2ResultsQuery.Data.SearchV2.Node> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchV2ResultsQuery.Data.SearchV2.Node {
          // Reads the __typename value first, since it decides which set of keys applies to the
          // rest of the object.
          var __typename: String = reader.readTypename()
          // For example, {"__typename":"Class",...} continues below as a ClassNode, while
          // {"__typename":"Review"} returns OtherNode(__typename = "Review").
          if (__typename != "Class") {
            // Any other concrete type only carries its __typename
            while (reader.selectName(OtherNode.RESPONSE_KEYS) == 0) {
              // The loop keeps only the __typename value and stops at the first selectName result
              // other than index 0.
              __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            }
            return SearchV2ResultsQuery.Data.SearchV2.OtherNode(
              __typename = __typename
            )
          }

          var title: String? = null
          var sku: String? = null
          var smallCoverUrl: URI? = null
          var durationInSeconds: Int? = null
          var studentCount: Int? = null
          var teacher: SearchV2ResultsQuery.Data.SearchV2.ClassNode.Teacher? = null

          while (true) {
            // Index 0 is __typename again, so if the reader presents that key again, the same
            // value is stored a second time.
            when (reader.selectName(ClassNode.RESPONSE_KEYS)) {
              0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
              2 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
              // The URI comes from whatever adapter customScalarAdapters has registered for
              // URL.urlType; the nullable wrapper passes JSON null through as null.
              3 -> smallCoverUrl = customScalarAdapters.responseAdapterFor<URI>(URL.urlType).nullable().fromJson(reader, customScalarAdapters)
              4 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
              5 -> studentCount = IntAdapter.fromJson(reader, customScalarAdapters)
              6 -> teacher = ClassNode.Teacher.obj().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // smallCoverUrl is the only ClassNode field allowed to stay null; each other missing
          // field throws at its !!.
          return SearchV2ResultsQuery.Data.SearchV2.ClassNode(
            __typename = __typename,
            title = title!!,
            sku = sku!!,
            smallCoverUrl = smallCoverUrl,
            durationInSeconds = durationInSeconds!!,
            studentCount = studentCount!!,
            teacher = teacher!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: SearchV2ResultsQuery.Data.SearchV2.Node,
        ) {
          // Picks the output fields from the runtime subtype; a Node that is neither ClassNode nor
          // OtherNode writes no fields.
          if (value is SearchV2ResultsQuery.Data.SearchV2.ClassNode) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("title")
            StringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("sku")
            StringAdapter.toJson(writer, customScalarAdapters, value.sku)
            writer.name("smallCoverUrl")
            customScalarAdapters.responseAdapterFor<URI>(URL.urlType).nullable().toJson(writer, customScalarAdapters, value.smallCoverUrl)
            writer.name("durationInSeconds")
            IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
            writer.name("studentCount")
            IntAdapter.toJson(writer, customScalarAdapters, value.studentCount)
            writer.name("teacher")
            ClassNode.Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
          } else if (value is SearchV2ResultsQuery.Data.SearchV2.OtherNode) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          }
        }
      }

      /**
       * Adapter for the paging block, which supplies the cursor and the flag used to request the
       * next page.
       */
      object PageInfo : Adapter<SearchV2ResultsQuery.Data.SearchV2.PageInfo> {
        val RESPONSE_KEYS = listOf(
          "endCursor",
          "hasNextPage"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchV2ResultsQuery.Data.SearchV2.PageInfo {
          var endCursor: String? = null
          var hasNextPage: Boolean? = null
          loop@ while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
              // endCursor may be null, which the model keeps as null, while a missing hasNextPage
              // throws when the model is built below.
              0 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              1 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
              else -> break@loop
            }
          }
          return SearchV2ResultsQuery.Data.SearchV2.PageInfo(
            endCursor = endCursor,
            hasNextPage = hasNextPage!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: SearchV2ResultsQuery.Data.SearchV2.PageInfo,
        ) {
          writer.name("endCursor")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
          writer.name("hasNextPage")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        }
      }

      /**
       * Not an adapter itself: it holds the key list that Node.fromJson uses for class nodes and
       * the adapter for their teacher.
       */
      object ClassNode {
        val RESPONSE_KEYS = listOf(
          "__typename",
          "title",
          "sku",
          "smallCoverUrl",
          "durationInSeconds",
          "studentCount",
          "teacher"
        )

        /**
         * Adapter for the teacher object nested inside a class node; all three of its fields are
         * plain strings.
         */
        object Teacher : Adapter<SearchV2ResultsQuery.Data.SearchV2.ClassNode.Teacher> {
          val RESPONSE_KEYS = listOf(
            "id",
            "firstName",
            "lastName"
          )

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchV2ResultsQuery.Data.SearchV2.ClassNode.Teacher {
            var id: String? = null
            var firstName: String? = null
            var lastName: String? = null
            loop@ while (true) {
              when (reader.selectName(RESPONSE_KEYS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
              }
            }
            // id, firstName and lastName are all required; any absent key throws
            // NullPointerException.
            return SearchV2ResultsQuery.Data.SearchV2.ClassNode.Teacher(
              id = id!!,
              firstName = firstName!!,
              lastName = lastName!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SearchV2ResultsQuery.Data.SearchV2.ClassNode.Teacher,
          ) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("firstName")
            StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
            writer.name("lastName")
            StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
          }
        }
      }

      /**
       * Holds only the key list that Node.fromJson uses for non-class nodes, whose sole field is
       * __typename.
       */
      object OtherNode {
        val RESPONSE_KEYS = listOf(
          "__typename"
        )
      }
    }
  }
}
