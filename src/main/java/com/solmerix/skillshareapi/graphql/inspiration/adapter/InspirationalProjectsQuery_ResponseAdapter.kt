/*
 * Converts the JSON response of the inspirational projects query to and from the nested
 * InspirationalProjectsQuery data classes, with one adapter object for each level of the result.
 * Reading starts at Data and descends through the projects connection, its edges and each node.
 * From the node it goes into the viewer, cover image, author and class, and the class goes further
 * into its teacher, the teacher's user and its own viewer. Every fromJson collects fields into
 * local variables in whatever order they arrive and then builds the immutable result, while every
 * toJson writes the same fields back in the fixed order of its RESPONSE_NAMES. Nested objects are
 * wrapped with obj() so their braces are handled by the level above, nullable() marks fields the
 * schema lets be null, and URL values go through a custom scalar adapter looked up in
 * customScalarAdapters.
 */
package com.solmerix.skillshareapi.graphql.inspiration.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.inspiration.InspirationalProjectsQuery
import com.solmerix.skillshareapi.graphql.type.URL
import java.net.URI

/**
 * Holds no state of its own and only groups the adapter objects; each of those is a singleton
 * whose only property is a read-only list of names, so one instance serves every call.
 */
class InspirationalProjectsQuery_ResponseAdapter {
  /**
   * Top-level adapter for the response data; it reads and writes the fields of an object the
   * caller has already opened, since it calls neither beginObject nor endObject itself.
   */
  object Data : Adapter<InspirationalProjectsQuery.Data> {
    /**
     * Each position in this list is the number selectName returns for that field name, so the
     * order here must match the branches in fromJson; the same holds for every RESPONSE_NAMES
     * below.
     */
    internal val RESPONSE_NAMES: List<String> = listOf("inspirationalProjects")

    /**
     * Starts from null and sets inspirationalProjects only if that name is read, so an absent
     * field and a JSON null both leave it null and nothing at this level can throw for a missing
     * field.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data {
      var inspirationalProjects: InspirationalProjectsQuery.Data.InspirationalProjects? = null

      // Runs once per recognised field; any selectName result outside the listed indexes ends the
      // loop, and the object is then built from whatever has been collected.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around the InspirationalProjects
          // adapter, and nullable() turns a JSON null into Kotlin null before it can reach the
          // object reader.
          0 -> inspirationalProjects = InspirationalProjects.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return InspirationalProjectsQuery.Data(
        inspirationalProjects = inspirationalProjects
      )
    }

    /**
     * Writes the field even when the value is null, as an explicit JSON null, so reading the
     * output back through fromJson yields the same null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data) {
      writer.name("inspirationalProjects")
      InspirationalProjects.obj().nullable().toJson(writer, customScalarAdapters, value.inspirationalProjects)
    }

    /**
     * Adapter for the connection object, whose only selected field is the list of edges.
     */
    object InspirationalProjects : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects> {
      internal val RESPONSE_NAMES: List<String> = listOf("edges")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects {
        var edges: List<InspirationalProjectsQuery.Data.InspirationalProjects.Edge?>? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // Both the list and each of its entries may be null, so a response such as [null,
            // {...}] keeps a null at index 0 instead of failing or dropping it, and entries keep
            // the server's order.
            0 -> edges = ListAdapter(Edge.obj().nullable()).nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        return InspirationalProjectsQuery.Data.InspirationalProjects(
          edges = edges
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects) {
        writer.name("edges")
        // Uses the same ListAdapter composition as the read side, so a null list is written as
        // JSON null and each null entry as a null element.
        ListAdapter(Edge.obj().nullable()).nullable().toJson(writer, customScalarAdapters, value.edges)
      }

      /**
       * Adapter for one edge; unlike the levels above it, its node is required.
       */
      object Edge : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects.Edge> {
        internal val RESPONSE_NAMES: List<String> = listOf("node")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects.Edge {
          var node: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // No nullable() here, so a JSON null for node is handed to the object reader instead
              // of being accepted as null.
              0 -> node = Node.obj().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // The !! throws a NullPointerException when the edge had no node field, so one edge
          // without a node fails the whole parse instead of yielding a partial edge.
          return InspirationalProjectsQuery.Data.InspirationalProjects.Edge(
            node = node!!
          )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects.Edge) {
          writer.name("node")
          Node.obj().toJson(writer, customScalarAdapters, value.node)
        }

        /**
         * Adapter for a single project; seven of its eight fields are required and only the class
         * may be null.
         */
        object Node : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node> {
          /**
           * The JSON name "class" at index 7 is stored in the Kotlin property classInfo, since
           * class is a reserved word; a new field needs both an entry here and a branch with the
           * matching index.
           */
          internal val RESPONSE_NAMES: List<String> = listOf("id", "key", "title", "likeCount", "viewer", "coverImageSource", "author", "class")

          /**
           * For example, the name "likeCount" makes selectName return 3, so that branch reads an
           * Int into likeCount; if a name appears twice, the later value overwrites the earlier
           * one.
           */
          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node {
            var id: String? = null
            var key: Double? = null
            var title: String? = null
            var likeCount: Int? = null
            var viewer: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Viewer? = null
            var coverImageSource: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.CoverImageSource? = null
            var author: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Author? = null
            var classInfo: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> key = DoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> likeCount = IntAdapter.fromJson(reader, customScalarAdapters)
                4 -> viewer = Viewer.obj().fromJson(reader, customScalarAdapters)
                5 -> coverImageSource = CoverImageSource.obj().fromJson(reader, customScalarAdapters)
                6 -> author = Author.obj().fromJson(reader, customScalarAdapters)
                // Only the class branch adds nullable(), matching the nullable classInfo property;
                // every other branch uses a plain adapter, so a JSON null there goes to an adapter
                // that does not accept null.
                7 -> classInfo = Class.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
              }
            }

            // Each !! turns a required field that never appeared into a NullPointerException
            // thrown here, after the whole object has been read, while classInfo is passed as is
            // so a missing or null class becomes null.
            return InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node(
              id = id!!,
              key = key!!,
              title = title!!,
              likeCount = likeCount!!,
              viewer = viewer!!,
              coverImageSource = coverImageSource!!,
              author = author!!,
              classInfo = classInfo
            )
          }

          /**
           * Writes all eight fields in RESPONSE_NAMES order and uses the JSON name "class" for
           * classInfo, so the output has exactly the shape fromJson expects.
           */
          override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node) {
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("key")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.key)
            writer.name("title")
            StringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("likeCount")
            IntAdapter.toJson(writer, customScalarAdapters, value.likeCount)
            writer.name("viewer")
            Viewer.obj().toJson(writer, customScalarAdapters, value.viewer)
            writer.name("coverImageSource")
            CoverImageSource.obj().toJson(writer, customScalarAdapters, value.coverImageSource)
            writer.name("author")
            Author.obj().toJson(writer, customScalarAdapters, value.author)
            writer.name("class")
            Class.obj().nullable().toJson(writer, customScalarAdapters, value.classInfo)
          }

          /**
           * Per-project state of the current viewer; this is a different type from Class.Viewer
           * further down, which carries its own field.
           */
          object Viewer : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Viewer> {
            internal val RESPONSE_NAMES: List<String> = listOf("hasLiked")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Viewer {
              var hasLiked: Boolean? = null

              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> hasLiked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              // A viewer object without hasLiked fails here instead of defaulting to false.
              return InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Viewer(
                hasLiked = hasLiked!!
              )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Viewer) {
              writer.name("hasLiked")
              BooleanAdapter.toJson(writer, customScalarAdapters, value.hasLiked)
            }
          }

          /**
           * Adapter for the cover image's dimensions and address; all four fields are required.
           */
          object CoverImageSource : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.CoverImageSource> {
            internal val RESPONSE_NAMES: List<String> = listOf("width", "height", "aspectRatio", "url")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.CoverImageSource {
              var width: Int? = null
              var height: Int? = null
              var aspectRatio: Double? = null
              var url: URI? = null

              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> width = IntAdapter.fromJson(reader, customScalarAdapters)
                  1 -> height = IntAdapter.fromJson(reader, customScalarAdapters)
                  2 -> aspectRatio = DoubleAdapter.fromJson(reader, customScalarAdapters)
                  // URL is not a built-in scalar, so its adapter is fetched from
                  // customScalarAdapters by the schema type URL.type and must produce java.net.URI
                  // values; the write side and the author and class image URLs repeat this lookup.
                  3 -> url = customScalarAdapters.responseAdapterFor<URI>(URL.type).fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              // aspectRatio is taken from the response as given and not computed from width and
              // height, so the three values are stored independently.
              return InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.CoverImageSource(
                width = width!!,
                height = height!!,
                aspectRatio = aspectRatio!!,
                url = url!!
              )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.CoverImageSource) {
              writer.name("width")
              IntAdapter.toJson(writer, customScalarAdapters, value.width)
              writer.name("height")
              IntAdapter.toJson(writer, customScalarAdapters, value.height)
              writer.name("aspectRatio")
              DoubleAdapter.toJson(writer, customScalarAdapters, value.aspectRatio)
              writer.name("url")
              customScalarAdapters.responseAdapterFor<URI>(URL.type).toJson(writer, customScalarAdapters, value.url)
            }
          }

          /**
           * Adapter for the project's author; every field is required except the picture URL.
           */
          object Author : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Author> {
            internal val RESPONSE_NAMES: List<String> = listOf("firstName", "lastName", "largePictureUrl", "username", "id")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Author {
              var firstName: String? = null
              var lastName: String? = null
              var largePictureUrl: URI? = null
              var username: String? = null
              var id: String? = null

              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> firstName = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> lastName = StringAdapter.fromJson(reader, customScalarAdapters)
                  // Here the custom URL adapter is wrapped in nullable(), so an author with a null
                  // picture keeps largePictureUrl null while firstName, lastName, username and id
                  // stay mandatory.
                  2 -> largePictureUrl = customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().fromJson(reader, customScalarAdapters)
                  3 -> username = StringAdapter.fromJson(reader, customScalarAdapters)
                  4 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              return InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Author(
                firstName = firstName!!,
                lastName = lastName!!,
                largePictureUrl = largePictureUrl,
                username = username!!,
                id = id!!
              )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Author) {
              writer.name("firstName")
              StringAdapter.toJson(writer, customScalarAdapters, value.firstName)
              writer.name("lastName")
              StringAdapter.toJson(writer, customScalarAdapters, value.lastName)
              writer.name("largePictureUrl")
              // Writes an explicit JSON null when the author has no picture, matching what
              // fromJson accepts.
              customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer, customScalarAdapters, value.largePictureUrl)
              writer.name("username")
              StringAdapter.toJson(writer, customScalarAdapters, value.username)
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
            }
          }

          /**
           * Adapter for the class linked to a project, reached only when the node's class field is
           * present and not null.
           */
          object Class : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class> {
            internal val RESPONSE_NAMES: List<String> = listOf("title", "id", "sku", "largeCoverUrl", "teacher", "viewer")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class {
              var title: String? = null
              var id: String? = null
              var sku: String? = null
              var largeCoverUrl: URI? = null
              var teacher: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher? = null
              var viewer: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Viewer? = null

              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                  2 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                  3 -> largeCoverUrl = customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().fromJson(reader, customScalarAdapters)
                  4 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                  // Inside Class, the name Viewer resolves to the nested Class.Viewer, which reads
                  // hasSavedClass, not the node-level Viewer with hasLiked; this viewer may also
                  // be null.
                  5 -> viewer = Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              // title, id, sku and teacher are required, while largeCoverUrl and viewer become
              // null when missing or null in the response.
              return InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class(
                title = title!!,
                id = id!!,
                sku = sku!!,
                largeCoverUrl = largeCoverUrl,
                teacher = teacher!!,
                viewer = viewer
              )
            }

            override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class) {
              writer.name("title")
              StringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("sku")
              StringAdapter.toJson(writer, customScalarAdapters, value.sku)
              writer.name("largeCoverUrl")
              customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer, customScalarAdapters, value.largeCoverUrl)
              writer.name("teacher")
              Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
              writer.name("viewer")
              // Resolves Viewer the same way as fromJson, so the written object carries
              // hasSavedClass and is null when the class has no viewer.
              Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
            }

            /**
             * Adapter for the class's teacher, pairing a display name with a nested user object
             * that holds only an id.
             */
            object Teacher : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher> {
              internal val RESPONSE_NAMES: List<String> = listOf("user", "name")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher {
                var user: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher.User? = null
                var name: String? = null

                while (true) {
                  when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> user = User.obj().fromJson(reader, customScalarAdapters)
                    1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }

                // Both user and name are required; a teacher lacking either throws here, and the
                // exception propagates out through every enclosing fromJson.
                return InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher(
                  user = user!!,
                  name = name!!
                )
              }

              override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher) {
                writer.name("user")
                // Writes user before name, following RESPONSE_NAMES, though fromJson accepts the
                // two in either order.
                User.obj().toJson(writer, customScalarAdapters, value.user)
                writer.name("name")
                StringAdapter.toJson(writer, customScalarAdapters, value.name)
              }

              /**
               * Smallest adapter in the tree, with a single required id string.
               */
              object User : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher.User> {
                internal val RESPONSE_NAMES: List<String> = listOf("id")

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher.User {
                  var id: String? = null

                  while (true) {
                    when (reader.selectName(RESPONSE_NAMES)) {
                      0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      else -> break
                    }
                  }

                  return InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher.User(
                    id = id!!
                  )
                }

                override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Teacher.User) {
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                }
              }
            }

            /**
             * Per-class state of the current viewer; the parent reads it through
             * Viewer.obj().nullable(), so the whole object may be absent, but once present its
             * hasSavedClass is required.
             */
            object Viewer : Adapter<InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Viewer> {
              internal val RESPONSE_NAMES: List<String> = listOf("hasSavedClass")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Viewer {
                var hasSavedClass: Boolean? = null

                while (true) {
                  when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> hasSavedClass = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }

                // A viewer object without hasSavedClass fails here instead of defaulting to false.
                return InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Viewer(
                  hasSavedClass = hasSavedClass!!
                )
              }

              override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InspirationalProjectsQuery.Data.InspirationalProjects.Edge.Node.Class.Viewer) {
                writer.name("hasSavedClass")
                BooleanAdapter.toJson(writer, customScalarAdapters, value.hasSavedClass)
              }
            }
          }
        }
      }
    }
  }
}
