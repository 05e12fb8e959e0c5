/*
 * Converts the JSON response of CustomReminderClassesQuery to and from its nested Kotlin data
 * classes, with one adapter object per level: Data, Viewer, User, then InProgressClasses and
 * RecommendedClasses, each with Node and Teacher. Each fromJson loop matches keys with
 * reader.selectName against its RESPONSE_NAMES and passes each value to the adapter for that
 * field. The values collect in local nullable variables, and the data class is built once the
 * object ends, failing through !! on any required field that was never set. Each toJson writes the
 * same fields in the same order through the same child adapters. The only state is the
 * RESPONSE_NAMES lists; the shared CustomScalarAdapters is passed down to every level so the URL
 * scalar can be turned into a URI.
 */
package com.solmerix.skillshareapi.graphql.pushnotifications.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.pushnotifications.CustomReminderClassesQuery
import com.solmerix.skillshareapi.graphql.type.URL
import java.net.URI

public object CustomReminderClassesQuery_ResponseAdapter {
  public object Data : Adapter<CustomReminderClassesQuery.Data> {
    /**
     * The when branches below match on positions in this list, so reordering or inserting a name
     * without renumbering the branches would send values to the wrong variable.
     */
    public val RESPONSE_NAMES: List<String> = listOf("viewer")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CustomReminderClassesQuery.Data {
      // Stays null until the "viewer" key is read, so null after the loop means the key never
      // appeared.
      var viewer: CustomReminderClassesQuery.Data.Viewer? = null

      // Reads keys until selectName returns an index with no branch, which ends this object. Keys
      // may arrive in any order because each branch only assigns its own variable, and a repeated
      // key overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the Viewer adapter so that the braces of the nested JSON object are read
          // around its field reads.
          0 -> viewer = Viewer.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // viewer is required: if the response had no "viewer" key, the !! throws
      // NullPointerException instead of building a partial Data.
      return CustomReminderClassesQuery.Data(
        viewer = viewer!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CustomReminderClassesQuery.Data,
    ) {
      // The name must be written before the value is handed to the child adapter, because inside
      // an object JsonWriter expects a name before each value.
      writer.name("viewer")
      Viewer.obj().toJson(writer, customScalarAdapters, value.viewer)
    }

    public object Viewer : Adapter<CustomReminderClassesQuery.Data.Viewer> {
      public val RESPONSE_NAMES: List<String> = listOf("user")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          CustomReminderClassesQuery.Data.Viewer {
        var user: CustomReminderClassesQuery.Data.Viewer.User? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // nullable() lets a JSON null for user decode to null; without it, the object adapter
            // would try to read an object where null stands.
            0 -> user = User.obj().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        // Unlike the other levels, user has no !!: a missing or null "user" gives a Viewer with
        // user = null, so {"viewer":{"user":null}} parses without error.
        return CustomReminderClassesQuery.Data.Viewer(
          user = user
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: CustomReminderClassesQuery.Data.Viewer,
      ) {
        writer.name("user")
        // The nullable wrapper writes JSON null when value.user is null, so the output always
        // contains the "user" key.
        User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      }

      public object User : Adapter<CustomReminderClassesQuery.Data.Viewer.User> {
        /**
         * Index 0 is inProgressClasses and index 1 is recommendedClasses, matching branches 0 and
         * 1 below.
         */
        public val RESPONSE_NAMES: List<String> = listOf("inProgressClasses", "recommendedClasses")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            CustomReminderClassesQuery.Data.Viewer.User {
          var inProgressClasses: CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses? =
              null
          var recommendedClasses: CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses? =
              null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> inProgressClasses = InProgressClasses.obj().fromJson(reader,
                  customScalarAdapters)
              1 -> recommendedClasses = RecommendedClasses.obj().fromJson(reader,
                  customScalarAdapters)
              else -> break
            }
          }

          // Both class lists are required, and if either key is absent the !! throws, so a User
          // never holds one list without the other.
          return CustomReminderClassesQuery.Data.Viewer.User(
            inProgressClasses = inProgressClasses!!,
            recommendedClasses = recommendedClasses!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: CustomReminderClassesQuery.Data.Viewer.User,
        ) {
          // Fields are written in RESPONSE_NAMES order, so the output reads back through fromJson,
          // although the reader itself does not depend on key order.
          writer.name("inProgressClasses")
          InProgressClasses.obj().toJson(writer, customScalarAdapters,
              value.inProgressClasses)
          writer.name("recommendedClasses")
          RecommendedClasses.obj().toJson(writer, customScalarAdapters,
              value.recommendedClasses)
        }

        /**
         * Has the same shape as RecommendedClasses below but separate types, so a change to one's
         * fields has to be repeated in the other by hand.
         */
        public object InProgressClasses : Adapter<CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses> {
          /**
           * __typename is read as a plain string and kept, and it is required just like nodes.
           */
          public val RESPONSE_NAMES: List<String> = listOf("__typename", "nodes")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses {
            var __typename: String? = null
            var nodes: List<CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node?>? =
                null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // ListAdapter requires the list itself while each element may be null, so
                // "nodes":[{...},null] gives a two-element list whose second entry is null, and
                // code that iterates nodes must handle null items.
                1 -> nodes = ListAdapter(Node.obj().nullable()).fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }

            // Both __typename and nodes must have been seen; an empty JSON array is accepted and
            // gives an empty list.
            return CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses(
              __typename = __typename!!,
              nodes = nodes!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses,
          ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("nodes")
            ListAdapter(Node.obj().nullable()).toJson(writer, customScalarAdapters,
                value.nodes)
          }

          public object Node : Adapter<CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node> {
            /**
             * Indices 0 to 3 are sku, title, smallCoverUrl and teacher, matching branches 0 to 3.
             */
            public val RESPONSE_NAMES: List<String> = listOf("sku", "title", "smallCoverUrl",
                "teacher")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node {
              var sku: String? = null
              var title: String? = null
              // URI is the Kotlin type the URL scalar decodes to, using the adapter registered in
              // customScalarAdapters.
              var smallCoverUrl: URI? = null
              var teacher: CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node.Teacher?
                  = null

              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                  // Looks up the adapter for the URL custom scalar through URL.urlType on each
                  // read and wraps it in nullable(), so a JSON null cover URL gives null.
                  2 -> smallCoverUrl = customScalarAdapters.responseAdapterFor<URI>(URL.urlType)
                      .nullable().fromJson(reader, customScalarAdapters)
                  3 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              // sku, title and teacher are required and throw through !! when missing;
              // smallCoverUrl is the only optional field and is passed on as read.
              return CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node(
                sku = sku!!,
                title = title!!,
                smallCoverUrl = smallCoverUrl,
                teacher = teacher!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node,
            ) {
              writer.name("sku")
              StringAdapter.toJson(writer, customScalarAdapters, value.sku)
              writer.name("title")
              StringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("smallCoverUrl")
              // Uses the same scalar lookup as fromJson, so a URI written here is read back by the
              // same adapter; a null URI is written as JSON null.
              customScalarAdapters.responseAdapterFor<URI>(URL.urlType).nullable().toJson(writer, customScalarAdapters,
                  value.smallCoverUrl)
              writer.name("teacher")
              Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
            }

            public object Teacher : Adapter<CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node.Teacher> {
              public val RESPONSE_NAMES: List<String> = listOf("name")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node.Teacher {
                var name: String? = null

                while (true) {
                  when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }

                // name is required, so a teacher object without "name" throws here, and nothing in
                // these adapters catches it, so the parse of the whole Data fails.
                return CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node.Teacher(
                  name = name!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: CustomReminderClassesQuery.Data.Viewer.User.InProgressClasses.Node.Teacher,
              ) {
                writer.name("name")
                StringAdapter.toJson(writer, customScalarAdapters, value.name)
              }
            }
          }
        }

        /**
         * Matches InProgressClasses field for field, and reading and writing work the same way;
         * only the result types differ.
         */
        public object RecommendedClasses : Adapter<CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses> {
          public val RESPONSE_NAMES: List<String> = listOf("__typename", "nodes")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses {
            var __typename: String? = null
            var nodes: List<CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node?>? =
                null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // As with the in-progress nodes, null elements are kept in the list rather than
                // dropped.
                1 -> nodes = ListAdapter(Node.obj().nullable()).fromJson(reader,
                    customScalarAdapters)
                else -> break
              }
            }

            // __typename and nodes are required, and a missing key throws NullPointerException.
            return CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses(
              __typename = __typename!!,
              nodes = nodes!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses,
          ) {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("nodes")
            ListAdapter(Node.obj().nullable()).toJson(writer, customScalarAdapters,
                value.nodes)
          }

          public object Node : Adapter<CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node> {
            public val RESPONSE_NAMES: List<String> = listOf("sku", "title", "smallCoverUrl",
                "teacher")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node {
              var sku: String? = null
              var title: String? = null
              var smallCoverUrl: URI? = null
              var teacher: CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node.Teacher?
                  = null

              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                  // Handles the URL scalar as the in-progress Node does: a null or absent cover
                  // URL leaves smallCoverUrl null.
                  2 -> smallCoverUrl = customScalarAdapters.responseAdapterFor<URI>(URL.urlType)
                      .nullable().fromJson(reader, customScalarAdapters)
                  3 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              // A missing sku, title or teacher throws through !!, while smallCoverUrl may be
              // null.
              return CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node(
                sku = sku!!,
                title = title!!,
                smallCoverUrl = smallCoverUrl,
                teacher = teacher!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node,
            ) {
              writer.name("sku")
              StringAdapter.toJson(writer, customScalarAdapters, value.sku)
              writer.name("title")
              StringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("smallCoverUrl")
              // Writes the cover URL through the registered URL scalar adapter, writing JSON null
              // when it is absent.
              customScalarAdapters.responseAdapterFor<URI>(URL.urlType).nullable().toJson(writer, customScalarAdapters,
                  value.smallCoverUrl)
              writer.name("teacher")
              Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
            }

            public object Teacher : Adapter<CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node.Teacher> {
              public val RESPONSE_NAMES: List<String> = listOf("name")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node.Teacher {
                var name: String? = null

                while (true) {
                  when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }

                // A missing name throws here, and the exception also ends the parse of the
                // enclosing RecommendedClasses and of Data.
                return CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node.Teacher(
                  name = name!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: CustomReminderClassesQuery.Data.Viewer.User.RecommendedClasses.Node.Teacher,
              ) {
                // Writes only the name, the one field this adapter reads, so toJson output matches
                // what fromJson expects.
                writer.name("name")
                StringAdapter.toJson(writer, customScalarAdapters, value.name)
              }
            }
          }
        }
      }
    }
  }
}
