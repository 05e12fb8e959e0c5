/*
 * Reads and writes the response of the enrolled-learning-paths query, which has a paginated
 * connection shape. Data holds EnrolledLearningPaths, which holds a PageInfo and a list of Edge
 * values; each Edge wraps a Node that has a nested Items count. fromJson works top-down: each
 * adapter collects its RESPONSE_NAMES fields in a selectName loop and passes nested objects to the
 * next adapter through obj(), and toJson writes the same fields in the same order. The non-null
 * fields hasNextPage, node, title, id and totalCount are checked with !! after their loops, so a
 * missing one throws instead of producing a partial object. The cover image is a custom URL scalar
 * mapped to java.net.URI through the CustomScalarAdapters passed down every call.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.learningPaths.GetEnrolledLearningPathsQuery
import com.solmerix.skillshareapi.graphql.type.URL
import java.net.URI

/**
 * Holds the Data adapter and has no state of its own.
 */
class GetEnrolledLearningPathsQuery_ResponseAdapter {
  object Data : Adapter<GetEnrolledLearningPathsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("enrolledLearningPaths")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetEnrolledLearningPathsQuery.Data {
      var enrolledLearningPaths: GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths? = null

      // Stops at the first index outside RESPONSE_NAMES. An absent enrolledLearningPaths leaves
      // Data with a null property.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            enrolledLearningPaths =
                EnrolledLearningPaths.obj().nullable().fromJson(reader,
                customScalarAdapters)
          }
          else -> break
        }
      }
      return GetEnrolledLearningPathsQuery.Data(
        enrolledLearningPaths = enrolledLearningPaths
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: GetEnrolledLearningPathsQuery.Data,
    ) {
      writer.name("enrolledLearningPaths")
      EnrolledLearningPaths.obj().nullable().toJson(writer, customScalarAdapters,
          value.enrolledLearningPaths)
    }

    object EnrolledLearningPaths :
        Adapter<GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths> {
      /**
       * Index 0 is pageInfo and index 1 is edges in the when below. The JSON fields may arrive in
       * either order.
       */
      val RESPONSE_NAMES: List<String> = listOf("pageInfo",
      "edges")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths {
        var pageInfo: GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.PageInfo? = null
        // Both the list and each of its elements may be null, matching the two nullable() wrappers
        // used to read it.
        var edges:
            List<GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge?>? = null

        while(true) {
          when(reader.selectName(RESPONSE_NAMES)) {
            0 -> {
              pageInfo = PageInfo.obj().nullable().fromJson(reader,
                  customScalarAdapters)
            }
            1 -> {
              // The adapters compose from the inside out: obj() reads one edge object, nullable()
              // allows a null element, list() reads the array, and the outer nullable() allows the
              // whole field to be null. For example, [null, {"node": {...}}] becomes a two-element
              // list whose first entry is null.
              edges =
                  Edge.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
            }
            else -> break
          }
        }
        return GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths(
          pageInfo = pageInfo,
          edges = edges
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths,
      ) {
        writer.name("pageInfo")
        PageInfo.obj().nullable().toJson(writer, customScalarAdapters,
            value.pageInfo)
        writer.name("edges")
        // Writes edges with the same adapter chain used for reading, so a null list and null
        // elements are written back as JSON nulls.
        Edge.obj().nullable().list().nullable().toJson(writer,
            customScalarAdapters, value.edges)
      }

      object PageInfo :
          Adapter<GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.PageInfo> {
        val RESPONSE_NAMES: List<String> = listOf("hasNextPage",
        "endCursor")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.PageInfo {
          // Non-null in the model and checked with !! after the loop.
          var hasNextPage: Boolean? = null
          var endCursor: String? = null

          while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
              0 -> {
                hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
              }
              1 -> {
                // endCursor is nullable and stays null whether the response sends null or leaves
                // the field out.
                endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
              }
              else -> break
            }
          }
          // A PageInfo object without hasNextPage makes !! throw NullPointerException.
          return GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.PageInfo(
            hasNextPage = hasNextPage!!,
            endCursor = endCursor
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.PageInfo,
        ) {
          writer.name("hasNextPage")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
          writer.name("endCursor")
          NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
        }
      }

      object Edge : Adapter<GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge> {
        val RESPONSE_NAMES: List<String> = listOf("node")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge {
          var node: GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node? = null

          while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
              0 -> {
                // No nullable() wrapper here, unlike the edge around it, because the model's node
                // property is non-null.
                node = Node.obj().fromJson(reader, customScalarAdapters)
              }
              else -> break
            }
          }
          // An edge object without a node field throws here rather than producing an edge with no
          // node.
          return GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge(
            node = node!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge,
        ) {
          writer.name("node")
          Node.obj().toJson(writer, customScalarAdapters, value.node)
        }

        object Node : Adapter<GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node> {
          /**
           * Six names, indexed 0 to 5, in the same order as the when branches below.
           */
          val RESPONSE_NAMES: List<String> = listOf("coverImage",
          "title",
          "id",
          "slug",
          "totalDuration",
          "items")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node {
            var coverImage: URI? = null
            var title: String? = null
            var id: String? = null
            var slug: String? = null
            var totalDuration: Int? = null
            var items:
                GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node.Items? = null

            while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                  // The URL scalar's adapter is looked up from customScalarAdapters on each call,
                  // so one that produces URI must be registered there. nullable() lets a null
                  // cover image through.
                  coverImage =
                      customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().fromJson(reader,
                      customScalarAdapters)
                }
                1 -> {
                  // title and id are read with the non-null StringAdapter and verified with !!
                  // after the loop.
                  title = StringAdapter.fromJson(reader, customScalarAdapters)
                }
                2 -> {
                  id = StringAdapter.fromJson(reader, customScalarAdapters)
                }
                3 -> {
                  // slug and totalDuration are optional, so they use the nullable adapters.
                  slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                }
                4 -> {
                  totalDuration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                }
                5 -> {
                  // items is an optional nested object, parsed by the Items adapter inside obj().
                  items =
                      Items.obj().nullable().fromJson(reader, customScalarAdapters)
                }
                else -> break
              }
            }
            // Only title and id are enforced. A node containing just those two fields parses with
            // coverImage, slug, totalDuration and items all null.
            return GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node(
              coverImage = coverImage,
              title = title!!,
              id = id!!,
              slug = slug,
              totalDuration = totalDuration,
              items = items
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node,
          ) {
            writer.name("coverImage")
            // Uses the same registered adapter as fromJson, so both directions agree on the URI
            // form.
            customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer, customScalarAdapters,
                value.coverImage)
            writer.name("title")
            StringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("slug")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
            writer.name("totalDuration")
            NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalDuration)
            writer.name("items")
            // A null items value is written as a JSON null rather than being left out.
            Items.obj().nullable().toJson(writer, customScalarAdapters, value.items)
          }

          /**
           * Holds only the count of a path's items, and that count is non-null.
           */
          object Items : Adapter<GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node.Items> {
            val RESPONSE_NAMES: List<String> = listOf("totalCount")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node.Items {
              var totalCount: Int? = null

              while(true) {
                when(reader.selectName(RESPONSE_NAMES)) {
                  0 -> {
                    // Uses IntAdapter without nullable(), because totalCount is non-null in the
                    // model.
                    totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                  }
                  else -> break
                }
              }
              // Throws if totalCount was absent, so an Items object always carries a count.
              return GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node.Items(
                totalCount = totalCount!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              value: GetEnrolledLearningPathsQuery.Data.EnrolledLearningPaths.Edge.Node.Items,
            ) {
              writer.name("totalCount")
              IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
            }
          }
        }
      }
    }
  }
}
