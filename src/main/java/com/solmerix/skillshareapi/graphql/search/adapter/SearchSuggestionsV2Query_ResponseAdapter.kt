/*
 * Converts the JSON response of SearchSuggestionsV2Query to and from its Kotlin model using Apollo
 * Kotlin's Adapter interface, one adapter object per level of the response tree. Reading starts at
 * Data.fromJson, which hands each of the three suggestion lists to its own adapter, down through
 * edges, nodes and leaf objects. Each node adapter first reads __typename to pick between a
 * fragment-specific model and a bare OtherNode. Writing goes the other way, with each toJson
 * emitting names and values in a fixed order. The objects hold no state besides their constant
 * RESPONSE_NAMES lists, so they can be shared freely.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.readTypename
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.SearchSuggestionsV2Query
import com.solmerix.skillshareapi.graphql.type.AWSURL
import com.solmerix.skillshareapi.graphql.type.URL
import java.net.URI

/**
 * Serves only as a namespace for the nested adapter objects; it has no members of its own.
 */
public class SearchSuggestionsV2Query_ResponseAdapter {
  /**
   * Root adapter; unlike the nested ones it is not wrapped in obj() here, so whoever calls it must
   * already have entered the enclosing JSON object.
   */
  public object Data : Adapter<SearchSuggestionsV2Query.Data> {
    /**
     * The position of each name is the index selectName returns, so index 0 maps to
     * classSuggestionsV2, 1 to skillSuggestions and 2 to teacherSuggestions; reordering this list
     * without updating the when branches would send fields to the wrong adapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("classSuggestionsV2", "skillSuggestions",
        "teacherSuggestions")

    /**
     * Fields may arrive in any order. Each one is stored in a nullable local until the object
     * ends. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchSuggestionsV2Query.Data {
      var _classSuggestionsV2: SearchSuggestionsV2Query.Data.ClassSuggestionsV2? = null
      var _skillSuggestions: SearchSuggestionsV2Query.Data.SkillSuggestions? = null
      var _teacherSuggestions: SearchSuggestionsV2Query.Data.TeacherSuggestions? = null
      // The loop keeps reading names until selectName gives a result that is not one of the listed
      // indexes, as it does once the object has no more matching fields.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _classSuggestionsV2 = ClassSuggestionsV2.obj().fromJson(reader,
              customScalarAdapters)
          1 -> _skillSuggestions = SkillSuggestions.obj().fromJson(reader,
              customScalarAdapters)
          2 -> _teacherSuggestions = TeacherSuggestions.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // All three lists are required, so a response missing any one of them fails here with a
      // NullPointerException from !! rather than producing a partial Data.
      return SearchSuggestionsV2Query.Data(
        classSuggestionsV2 = _classSuggestionsV2!!,
        skillSuggestions = _skillSuggestions!!,
        teacherSuggestions = _teacherSuggestions!!
      )
    }

    /**
     * Writes only names and values, in the fixed order classSuggestionsV2, skillSuggestions,
     * teacherSuggestions. The surrounding beginObject/endObject must come from the caller.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchSuggestionsV2Query.Data
    ) {
      writer.name("classSuggestionsV2")
      ClassSuggestionsV2.obj().toJson(writer, customScalarAdapters,
          value.classSuggestionsV2)
      writer.name("skillSuggestions")
      SkillSuggestions.obj().toJson(writer, customScalarAdapters, value.skillSuggestions)
      writer.name("teacherSuggestions")
      TeacherSuggestions.obj().toJson(writer, customScalarAdapters,
          value.teacherSuggestions)
    }

    /**
     * Reads the connection wrapper holding class suggestions; its only field is the required edges
     * array.
     */
    public object ClassSuggestionsV2 : Adapter<SearchSuggestionsV2Query.Data.ClassSuggestionsV2> {
      public val RESPONSE_NAMES: List<String> = listOf("edges")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchSuggestionsV2Query.Data.ClassSuggestionsV2 {
        var _edges: List<SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge>? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // obj() handles the braces of each element, and list() handles the array around them,
            // so Edge.fromJson sees only the fields inside one edge.
            0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return SearchSuggestionsV2Query.Data.ClassSuggestionsV2(
          edges = _edges!!
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: SearchSuggestionsV2Query.Data.ClassSuggestionsV2
      ) {
        writer.name("edges")
        // An empty edges list is written as an empty JSON array; the list itself is never null
        // here.
        Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
      }

      /**
       * One edge wraps exactly one required node; a missing node fails at the !! below.
       */
      public object Edge : Adapter<SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge> {
        public val RESPONSE_NAMES: List<String> = listOf("node")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge {
          var _node: SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.Node? = null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge(
            node = _node!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge
        ) {
          writer.name("node")
          Node.obj().toJson(writer, customScalarAdapters, value.node)
        }

        /**
         * Polymorphic node adapter: the concrete model is chosen from the __typename value, not
         * from which fields happen to be present.
         */
        public object Node : Adapter<SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.Node> {
          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.Node {
            // The type name is read before any other field because it decides which set of
            // RESPONSE_NAMES the following loop uses.
            var __typename:
                String = reader.readTypename()
            // Check for fragment ClassSearchResultNode
            if (__typename == "ClassSearchResult") {
              // A separate variable holds the name so that a __typename key met again in the loop
              // (index 0) replaces it in the built model.
              var typeName = __typename
              var _classFromSearchIndex: SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.ClassSearchResultNode.ClassFromSearchIndex? = null
              while (true) {
                // Uses ClassSearchResultNode.RESPONSE_NAMES, so index 0 is __typename and index 1
                // is classFromSearchIndex; other keys do not match either branch.
                when (reader.selectName(ClassSearchResultNode.RESPONSE_NAMES)) {
                  0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _classFromSearchIndex =
                      ClassSearchResultNode.ClassFromSearchIndex.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              // For example, {"__typename":"ClassSearchResult","classFromSearchIndex":{...}}
              // yields a ClassSearchResultNode, while the same node without classFromSearchIndex
              // fails at the !!.
              return SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.ClassSearchResultNode(
                __typename = typeName,
                classFromSearchIndex = _classFromSearchIndex!!
              )
            }
            // Others
            while (true) {
              // Fallback for every type name other than "ClassSearchResult": only __typename is
              // recognised, and any other fields of the node are left out of the model.
              when (reader.selectName(OtherNode.RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            // The result keeps only the type name, so a caller can tell an unrecognised node type
            // apart without losing the edge.
            return SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.OtherNode(__typename)
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.Node
          ) {
            // The branch is chosen by the Kotlin subtype of value. In both branches __typename is
            // written first, matching the order in which fromJson expects to meet it.
            when (value) {
              // Check for fragment ClassSearchResultNode
              is SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.ClassSearchResultNode -> {
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                writer.name("classFromSearchIndex")
                ClassSearchResultNode.ClassFromSearchIndex.obj().toJson(writer, customScalarAdapters,
                    value.classFromSearchIndex)
              }
              // Others
              is SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.OtherNode -> {
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              }
            }
          }
        }

        /**
         * Holds only the field list for nodes that match no fragment; it is not an Adapter itself.
         */
        public object OtherNode {
          public val RESPONSE_NAMES: List<String> = listOf("__typename")
        }

        /**
         * Field list used by Node.fromJson for the ClassSearchResult case, plus the adapter for
         * its nested object.
         */
        public object ClassSearchResultNode {
          public val RESPONSE_NAMES: List<String> = listOf("__typename", "classFromSearchIndex")

          /**
           * Leaf adapter for a class entry; sku, title and coverImageUrlV2 are all required.
           */
          public object ClassFromSearchIndex :
              Adapter<SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.ClassSearchResultNode.ClassFromSearchIndex>
              {
            public val RESPONSE_NAMES: List<String> = listOf("sku", "title", "coverImageUrlV2")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.ClassSearchResultNode.ClassFromSearchIndex {
              var _sku: String? = null
              var _title: String? = null
              var _coverImageUrlV2: URI? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _sku = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                  // coverImageUrlV2 is a custom scalar. Its conversion to java.net.URI comes from
                  // whatever adapter is registered in customScalarAdapters under
                  // AWSURL.awsUrlScalar, not from this file.
                  2 -> _coverImageUrlV2 = customScalarAdapters.responseAdapterFor<URI>(AWSURL.awsUrlScalar).fromJson(reader,
                      customScalarAdapters)
                  else -> break
                }
              }
              // Arguments are passed by name, so their order here can differ from RESPONSE_NAMES
              // without effect; a missing field of any of the three fails at its !!.
              return SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.ClassSearchResultNode.ClassFromSearchIndex(
                sku = _sku!!,
                coverImageUrlV2 = _coverImageUrlV2!!,
                title = _title!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: SearchSuggestionsV2Query.Data.ClassSuggestionsV2.Edge.ClassSearchResultNode.ClassFromSearchIndex
            ) {
              writer.name("sku")
              StringAdapter.toJson(writer, customScalarAdapters, value.sku)
              writer.name("title")
              StringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("coverImageUrlV2")
              // Writing looks up the same registered scalar adapter as reading, so a URI written
              // here can be read back by fromJson above.
              customScalarAdapters.responseAdapterFor<URI>(AWSURL.awsUrlScalar).toJson(writer, customScalarAdapters,
                  value.coverImageUrlV2)
            }
          }
        }
      }
    }

    /**
     * Follows the same connection pattern as ClassSuggestionsV2: a required edges array whose
     * elements each hold one required node.
     */
    public object TeacherSuggestions : Adapter<SearchSuggestionsV2Query.Data.TeacherSuggestions> {
      public val RESPONSE_NAMES: List<String> = listOf("edges")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchSuggestionsV2Query.Data.TeacherSuggestions {
        var _edges: List<SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge>? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // Each array element is read inside its own object by the obj() wrapper, and list()
            // collects them in response order.
            0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return SearchSuggestionsV2Query.Data.TeacherSuggestions(
          edges = _edges!!
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: SearchSuggestionsV2Query.Data.TeacherSuggestions
      ) {
        writer.name("edges")
        Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
      }

      public object Edge : Adapter<SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge> {
        public val RESPONSE_NAMES: List<String> = listOf("node")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge {
          var _node: SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.Node? = null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge(
            node = _node!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge
        ) {
          writer.name("node")
          Node.obj().toJson(writer, customScalarAdapters, value.node)
        }

        /**
         * Chooses TeacherSearchResultNode when __typename equals "TeacherSearchResult", and
         * OtherNode for any other value.
         */
        public object Node : Adapter<SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.Node> {
          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.Node {
            var __typename:
                String = reader.readTypename()
            // Check for fragment TeacherSearchResultNode
            if (__typename == "TeacherSearchResult") {
              // Index 0 in the loop below may overwrite this copy if the response repeats
              // __typename inside the object.
              var typeName = __typename
              var _teacher: SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher? = null
              while (true) {
                // Field indexes come from TeacherSearchResultNode.RESPONSE_NAMES: 0 for
                // __typename, 1 for teacher.
                when (reader.selectName(TeacherSearchResultNode.RESPONSE_NAMES)) {
                  0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _teacher =
                      TeacherSearchResultNode.Teacher.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              // teacher is required; a TeacherSearchResult node without it fails at the !!.
              return SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode(
                __typename = typeName,
                teacher = _teacher!!
              )
            }
            // Others
            while (true) {
              // In the fallback case only __typename is matched, so the resulting OtherNode
              // carries nothing else.
              when (reader.selectName(OtherNode.RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            return SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.OtherNode(__typename)
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.Node
          ) {
            // __typename is written first in both branches; the teacher branch then adds the
            // nested teacher object.
            when (value) {
              // Check for fragment TeacherSearchResultNode
              is SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode -> {
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                writer.name("teacher")
                TeacherSearchResultNode.Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
              }
              // Others
              is SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.OtherNode -> {
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              }
            }
          }
        }

        public object OtherNode {
          public val RESPONSE_NAMES: List<String> = listOf("__typename")
        }

        public object TeacherSearchResultNode {
          public val RESPONSE_NAMES: List<String> = listOf("__typename", "teacher")

          /**
           * Teacher adapter with three required fields; user is itself a nested object read
           * through obj().
           */
          public object Teacher :
              Adapter<SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher>
              {
            // Index 0 is id, 1 is name, 2 is user.
            public val RESPONSE_NAMES: List<String> = listOf("id", "name", "user")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher {
              var _id: String? = null
              var _name: String? = null
              var _user: SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User? =
                  null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
                  // The nested user object is read through User's adapter, which handles its
                  // braces through obj().
                  2 -> _user = User.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              // id, name and user must all appear; any one missing fails at its !!.
              return SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher(
                id = _id!!,
                name = _name!!,
                user = _user!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher
            ) {
              writer.name("id")
              StringAdapter.toJson(writer, customScalarAdapters, value.id)
              writer.name("name")
              StringAdapter.toJson(writer, customScalarAdapters, value.name)
              writer.name("user")
              User.obj().toJson(writer, customScalarAdapters, value.user)
            }

            // Unlike the other leaf adapters, this one mixes required and optional fields:
            // username is required, while pictureUrl and followers may be absent or JSON null.
            public object User :
                Adapter<SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User>
                {
              public val RESPONSE_NAMES: List<String> = listOf("username", "pictureUrl",
                  "followers")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User {
                var _username: String? = null
                var _pictureUrl: URI? = null
                var _followers: SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User.Followers? =
                    null
                while (true) {
                  when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> _username = StringAdapter.fromJson(reader, customScalarAdapters)
                    // nullable() turns a JSON null into a Kotlin null before the URL scalar
                    // adapter is called, so only non-null values reach the URI conversion.
                    1 -> _pictureUrl = customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().fromJson(reader, customScalarAdapters)
                    // A followers value of null, or no followers key at all, leaves _followers as
                    // null rather than failing.
                    2 -> _followers = Followers.obj().nullable().fromJson(reader,
                        customScalarAdapters)
                    else -> break
                  }
                }
                // Only username uses !!. For example, {"username":"x","pictureUrl":null} builds a
                // User with pictureUrl = null and followers = null.
                return SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User(
                  username = _username!!,
                  pictureUrl = _pictureUrl,
                  followers = _followers
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User
              ) {
                writer.name("username")
                StringAdapter.toJson(writer, customScalarAdapters, value.username)
                writer.name("pictureUrl")
                customScalarAdapters.responseAdapterFor<URI>(URL.urlType).nullable().toJson(writer, customScalarAdapters,
                    value.pictureUrl)
                writer.name("followers")
                // A null followers value is written as JSON null by the nullable() wrapper instead
                // of being skipped, so the key is always present in the output.
                Followers.obj().nullable().toJson(writer, customScalarAdapters,
                    value.followers)
              }

              /**
               * Reads the followers count object; when the object itself is present, its
               * totalCount is required.
               */
              public object Followers :
                  Adapter<SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User.Followers>
                  {
                public val RESPONSE_NAMES: List<String> = listOf("totalCount")

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                    SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User.Followers {
                  var _totalCount: Int? = null
                  while (true) {
                    when (reader.selectName(RESPONSE_NAMES)) {
                      // IntAdapter reads a JSON number into an Int; for example {"totalCount":12}
                      // gives Followers(totalCount = 12).
                      0 -> _totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                      else -> break
                    }
                  }
                  // A followers object that lacks totalCount fails here, even though followers
                  // itself is optional on User.
                  return SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User.Followers(
                    totalCount = _totalCount!!
                  )
                }

                override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: SearchSuggestionsV2Query.Data.TeacherSuggestions.Edge.TeacherSearchResultNode.Teacher.User.Followers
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

    /**
     * Same connection shape as the other two suggestion lists: required edges, each with one
     * required node.
     */
    public object SkillSuggestions : Adapter<SearchSuggestionsV2Query.Data.SkillSuggestions> {
      public val RESPONSE_NAMES: List<String> = listOf("edges")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchSuggestionsV2Query.Data.SkillSuggestions {
        var _edges: List<SearchSuggestionsV2Query.Data.SkillSuggestions.Edge>? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // Elements keep their response order; an empty array produces an empty list, not a
            // failure.
            0 -> _edges = Edge.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return SearchSuggestionsV2Query.Data.SkillSuggestions(
          edges = _edges!!
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: SearchSuggestionsV2Query.Data.SkillSuggestions
      ) {
        writer.name("edges")
        Edge.obj().list().toJson(writer, customScalarAdapters, value.edges)
      }

      public object Edge : Adapter<SearchSuggestionsV2Query.Data.SkillSuggestions.Edge> {
        public val RESPONSE_NAMES: List<String> = listOf("node")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchSuggestionsV2Query.Data.SkillSuggestions.Edge {
          var _node: SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.Node? = null
          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> _node = Node.obj().fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return SearchSuggestionsV2Query.Data.SkillSuggestions.Edge(
            node = _node!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: SearchSuggestionsV2Query.Data.SkillSuggestions.Edge
        ) {
          writer.name("node")
          Node.obj().toJson(writer, customScalarAdapters, value.node)
        }

        /**
         * Chooses SkillSearchResultNode only when __typename equals "SkillSearchResult"; every
         * other type name becomes an OtherNode.
         */
        public object Node : Adapter<SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.Node> {
          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.Node {
            var __typename:
                String = reader.readTypename()
            // Check for fragment SkillSearchResultNode
            if (__typename == "SkillSearchResult") {
              // Kept separate from __typename so a repeated __typename key (index 0 below)
              // replaces it in the built model.
              var typeName = __typename
              var _skillTag: SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.SkillSearchResultNode.SkillTag? = null
              while (true) {
                // Indexes follow SkillSearchResultNode.RESPONSE_NAMES: 0 is __typename, 1 is
                // skillTag.
                when (reader.selectName(SkillSearchResultNode.RESPONSE_NAMES)) {
                  0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _skillTag =
                      SkillSearchResultNode.SkillTag.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              // skillTag is required for this node type, so its absence fails at the !!.
              return SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.SkillSearchResultNode(
                __typename = typeName,
                skillTag = _skillTag!!
              )
            }
            // Others
            while (true) {
              // Fallback loop: only __typename is recognised for node types that match no
              // fragment.
              when (reader.selectName(OtherNode.RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            return SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.OtherNode(__typename)
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.Node
          ) {
            // Selects the write path by subtype and writes __typename before any fragment fields,
            // the order fromJson reads them in.
            when (value) {
              // Check for fragment SkillSearchResultNode
              is SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.SkillSearchResultNode -> {
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                writer.name("skillTag")
                SkillSearchResultNode.SkillTag.obj().toJson(writer, customScalarAdapters, value.skillTag)
              }
              // Others
              is SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.OtherNode -> {
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              }
            }
          }
        }

        public object OtherNode {
          public val RESPONSE_NAMES: List<String> = listOf("__typename")
        }

        public object SkillSearchResultNode {
          public val RESPONSE_NAMES: List<String> = listOf("__typename", "skillTag")

          /**
           * Leaf adapter for a skill entry; classCount and displayName are both required.
           */
          public object SkillTag :
              Adapter<SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.SkillSearchResultNode.SkillTag>
              {
            public val RESPONSE_NAMES: List<String> = listOf("classCount", "displayName")

            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.SkillSearchResultNode.SkillTag {
              var _classCount: Int? = null
              var _displayName: String? = null
              while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                  // classCount is read as an Int through IntAdapter, while displayName uses
                  // StringAdapter.
                  0 -> _classCount = IntAdapter.fromJson(reader, customScalarAdapters)
                  1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }
              // For example, {"classCount":40,"displayName":"Drawing"} builds SkillTag(classCount
              // = 40, displayName = "Drawing"); if either key is missing, fromJson fails at its
              // !!.
              return SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.SkillSearchResultNode.SkillTag(
                classCount = _classCount!!,
                displayName = _displayName!!
              )
            }

            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: SearchSuggestionsV2Query.Data.SkillSuggestions.Edge.SkillSearchResultNode.SkillTag
            ) {
              // Fields are written in the same order they are listed in RESPONSE_NAMES, classCount
              // then displayName.
              writer.name("classCount")
              IntAdapter.toJson(writer, customScalarAdapters, value.classCount)
              writer.name("displayName")
              StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
            }
          }
        }
      }
    }
  }
}
