/*
 * Converts the JSON response of the learning-path details query into nested
 * GetLearningPathDetailsQuery data objects, and writes those objects back out as JSON. Each level
 * of the response tree has its own adapter object nested inside its parent's adapter: Data,
 * LearningPath, Items, Edge, Node, Class, Teacher and User. A parent hands the reader or writer to
 * a child through obj(), which handles the child's surrounding braces, and through nullable(),
 * which lets a JSON null through as a Kotlin null. Each fromJson gathers values into local
 * variables while looping over selectName, then builds the immutable result once the loop ends.
 * Required fields are asserted with !! at that point. The URL and DateTime custom scalars are
 * resolved through the CustomScalarAdapters instance that is passed unchanged down every call.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.learningPaths.GetLearningPathDetailsQuery
import com.solmerix.skillshareapi.graphql.type.LearningPathLevel
import com.solmerix.skillshareapi.graphql.type.adapter.LearningPathLevel_ResponseAdapter
import java.net.URI
import java.util.Date

/**
 * Only groups the per-type adapters. The only fields anywhere inside are fixed lists of response
 * names, so no state carries over between calls.
 */
public object GetLearningPathDetailsQuery_ResponseAdapter {
  public object Data : Adapter<GetLearningPathDetailsQuery.Data> {
    /**
     * selectName returns the position of a matched key in this list, and the when branches below
     * are numbered against those positions. Adding or reordering a name therefore means
     * renumbering the branches.
     */
    public val responseNames: List<String> = listOf("learningPath")

    /**
     * Reads only the fields of the root object. The braces around it are not consumed here.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GetLearningPathDetailsQuery.Data {
      // Stays null when the key never appears or its value is JSON null. Either case yields a Data
      // with a null learningPath rather than an error.
      var learningPath: GetLearningPathDetailsQuery.Data.LearningPath? = null

      // Each pass handles one matched key. Any selectName result outside the listed indices ends
      // the loop, which is how the end of the object is detected.
      while(true) {
        when (reader.selectName(responseNames)) {
          // If the same key appears twice, the later value overwrites the earlier one, because the
          // branch simply reassigns the variable.
          0 ->
            learningPath = LearningPath.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetLearningPathDetailsQuery.Data(
        learningPath = learningPath
      )
    }

    /**
     * Writes only names and values. Opening and closing the object is left to the caller, as obj()
     * does for the nested adapters.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetLearningPathDetailsQuery.Data,
    ) {
      // The key is always written, as an explicit null when there is no learning path.
      // Re-serialising an input that omitted the key therefore produces the key.
      writer.name("learningPath")
      LearningPath.obj().nullable().toJson(writer, customScalarAdapters, value.learningPath)
    }

    /**
     * Parses one learning path. Only id, title and description are required; the other eight
     * fields tolerate absence or null.
     */
    public object LearningPath : Adapter<GetLearningPathDetailsQuery.Data.LearningPath> {
      /**
       * Same contract as the root list. The fromJson branches 0 to 10 are positions here; for
       * example, "level" is index 8 and "items" is index 10.
       */
      public val responseNames: List<String> = listOf(
        "id",
        "title",
        "description",
        "slug",
        "coverImage",
        "materialsDescription",
        "finalProductDescription",
        "totalDuration",
        "level",
        "viewer",
        "items"
      )

      /**
       * The required strings are read with the non-nullable StringAdapter and checked again with
       * !! when the result is built. A response lacking any of them fails here with an exception
       * instead of producing a partial object.
       */
      public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          GetLearningPathDetailsQuery.Data.LearningPath {
        // Every local starts as null, so the builder can tell a field that never appeared apart
        // from one that was read.
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var slug: String? = null
        var coverImage: URI? = null
        var materialsDescription: String? = null
        var finalProductDescription: String? = null
        var totalDuration: Int? = null
        var level: LearningPathLevel? = null
        var viewer: GetLearningPathDetailsQuery.Data.LearningPath.Viewer? = null
        var items: GetLearningPathDetailsQuery.Data.LearningPath.Items? = null

        while(true) {
          when (reader.selectName(responseNames)) {
            0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
            2 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
            3 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            // The URL scalar is turned into a URI by whatever adapter customScalarAdapters holds
            // for URL.urlType. The nullable() wrapper handles a JSON null itself.
            4 -> coverImage = customScalarAdapters.responseAdapterFor<URI>(com.solmerix.skillshareapi.graphql.type.URL.urlType).nullable().fromJson(reader, customScalarAdapters)
            5 -> materialsDescription = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            6 -> finalProductDescription = NullableStringAdapter.fromJson(reader, customScalarAdapters)
            7 -> totalDuration = NullableIntAdapter.fromJson(reader, customScalarAdapters)
            // The level enum is decoded by LearningPathLevel_ResponseAdapter. An absent or null
            // level leaves the field null.
            8 -> level = LearningPathLevel_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
            // obj() consumes the braces of the nested viewer object around Viewer.fromJson, which
            // reads only the keys inside.
            9 -> viewer = Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
            // Items is wrapped the same way. A path without an items connection keeps items null.
            10 -> items = Items.obj().nullable().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }

        // Example: the input {"id":"a","title":"t"} ends the loop with description still null, so
        // description!! throws a NullPointerException. A missing slug, by contrast, simply stays
        // null.
        return GetLearningPathDetailsQuery.Data.LearningPath(
          id = id!!,
          title = title!!,
          description = description!!,
          slug = slug,
          coverImage = coverImage,
          materialsDescription = materialsDescription,
          finalProductDescription = finalProductDescription,
          totalDuration = totalDuration,
          level = level,
          viewer = viewer,
          items = items
        )
      }

      /**
       * Emits all eleven keys in the order of responseNames, writing explicit nulls for empty
       * optional fields. coverImage goes through the same URL scalar adapter used when reading, so
       * the written form depends on that registered adapter.
       */
      public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: GetLearningPathDetailsQuery.Data.LearningPath,
      ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("slug")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
        writer.name("coverImage")
        customScalarAdapters.responseAdapterFor<URI>(com.solmerix.skillshareapi.graphql.type.URL.urlType).nullable().toJson(writer, customScalarAdapters, value.coverImage)
        writer.name("materialsDescription")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.materialsDescription)
        writer.name("finalProductDescription")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.finalProductDescription)
        writer.name("totalDuration")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.totalDuration)
        writer.name("level")
        LearningPathLevel_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.level)
        writer.name("viewer")
        Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
        writer.name("items")
        Items.obj().nullable().toJson(writer, customScalarAdapters, value.items)
      }

      /**
       * Carries the per-user state for the whole path: a single required boolean.
       */
      public object Viewer : Adapter<GetLearningPathDetailsQuery.Data.LearningPath.Viewer> {
        public val responseNames: List<String> = listOf("isEnrolled")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            GetLearningPathDetailsQuery.Data.LearningPath.Viewer {
          // Read with the non-nullable BooleanAdapter, so only true or false are expected here.
          var isEnrolled: Boolean? = null

          while(true) {
            when (reader.selectName(responseNames)) {
              0 -> isEnrolled = BooleanAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }

          // A viewer object without isEnrolled fails at !!. A null viewer never reaches this
          // method, because nullable() in LearningPath handles it first.
          return GetLearningPathDetailsQuery.Data.LearningPath.Viewer(
            isEnrolled = isEnrolled!!
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: GetLearningPathDetailsQuery.Data.LearningPath.Viewer,
        ) {
          writer.name("isEnrolled")
          BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnrolled)
        }
      }

      /**
       * Adapter for the connection of path items: a required total count plus an optional page of
       * edges.
       */
      public object Items : Adapter<GetLearningPathDetailsQuery.Data.LearningPath.Items> {
        /**
         * Index 0 is totalCount and index 1 is edges, matching the branches below.
         */
        public val responseNames: List<String> = listOf("totalCount", "edges")

        public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            GetLearningPathDetailsQuery.Data.LearningPath.Items {
          var totalCount: Int? = null
          // Two levels of nullability: the list itself may be null, and so may each entry in it.
          var edges: List<GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge?>? = null

          while(true) {
            when (reader.selectName(responseNames)) {
              0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
              // Example: "edges": [null, {"cursor":"c","node":null}] yields a two-element list
              // whose first entry is null and whose second is an Edge with a null node. "edges":
              // null yields null for the whole list.
              1 -> edges = ListAdapter(Edge.obj().nullable()).nullable().fromJson(reader,
                  customScalarAdapters)
              else -> break
            }
          }

          // totalCount must be present. Nothing here compares it with the number of edges, so the
          // two may differ.
          return GetLearningPathDetailsQuery.Data.LearningPath.Items(
            totalCount = totalCount!!,
            edges = edges
          )
        }

        public override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: GetLearningPathDetailsQuery.Data.LearningPath.Items,
        ) {
          writer.name("totalCount")
          IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
          writer.name("edges")
          // The same ListAdapter composition used for reading is used for writing, so null lists
          // and null entries are both written back as JSON null.
          ListAdapter(Edge.obj().nullable()).nullable().toJson(writer, customScalarAdapters, value.edges)
        }

        /**
         * Adapter for one entry of the connection, made of an optional cursor and an optional
         * node.
         */
        public object Edge : Adapter<GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge> {
          public val responseNames: List<String> = listOf("cursor", "node")

          public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge {
            var cursor: String? = null
            var node: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node? = null

            while(true) {
              when (reader.selectName(responseNames)) {
                0 -> cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
              }
            }

            // Both fields are optional, so this builder never throws for missing keys; an empty
            // object yields an Edge with a null cursor and a null node.
            return GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge(
              cursor = cursor,
              node = node
            )
          }

          public override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge,
          ) {
            writer.name("cursor")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)
            writer.name("node")
            Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
          }

          /**
           * Adapter for the item behind an edge. title and description are optional, while the
           * nested class is required.
           */
          public object Node : Adapter<GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node>
              {
            /**
             * "class" is a Kotlin keyword, which is why the variables and properties below are
             * backticked. The JSON key is the plain word.
             */
            public val responseNames: List<String> = listOf("title", "description", "class")

            public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node {
              var title: String? = null
              var description: String? = null
              var `class`: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class? =
                  null

              while(true) {
                when (reader.selectName(responseNames)) {
                  0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                  // Unlike most nested objects here, class is read without nullable() and asserted
                  // with !! when built. A node with no class therefore fails to parse.
                  2 -> `class` = Class.obj().fromJson(reader, customScalarAdapters)
                  else -> break
                }
              }

              // Example: {"title":"x","class":{...}} builds a Node with a null description.
              // {"title":"x"} alone throws at `class`!!.
              return GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node(
                title = title,
                description = description,
                `class` = `class`!!
              )
            }

            public override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node,
            ) {
              writer.name("title")
              NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
              writer.name("description")
              NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
              writer.name("class")
              // Written without a null wrapper, matching the non-null property.
              Class.obj().toJson(writer, customScalarAdapters, value.`class`)
            }

            /**
             * Adapter for the class details. Six of its eight fields are required; largeCoverUrl
             * and viewer are optional.
             */
            public object Class : Adapter<GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class> {
              /**
               * Positions 0 to 7 map to the branches in fromJson; for example, "teacher" is index
               * 6.
               */
              public val responseNames: List<String> = listOf(
                "durationInSeconds",
                "id",
                "largeCoverUrl",
                "sku",
                "title",
                "studentCount",
                "teacher",
                "viewer"
              )

              public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class {
                var durationInSeconds: Int? = null
                var id: String? = null
                var largeCoverUrl: URI? = null
                var sku: String? = null
                var title: String? = null
                var studentCount: Int? = null
                var teacher: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher? =
                    null
                var viewer: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Viewer? =
                    null

                while(true) {
                  when (reader.selectName(responseNames)) {
                    // durationInSeconds and studentCount are held as 32-bit Int values and are
                    // read with the non-nullable IntAdapter.
                    0 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Uses the same URL scalar lookup as coverImage. A null or absent value leaves
                    // largeCoverUrl null.
                    2 -> largeCoverUrl = customScalarAdapters.responseAdapterFor<URI>(com.solmerix.skillshareapi.graphql.type.URL.urlType).nullable().fromJson(reader, customScalarAdapters)
                    3 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> studentCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    // The teacher is required: there is no nullable() wrapper here, and it is
                    // asserted with !! below.
                    6 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                    // Inside Class, the simple name Viewer resolves to the nested Class.Viewer
                    // adapter, not the LearningPath.Viewer above, so this reads progress fields
                    // rather than isEnrolled.
                    7 -> viewer = Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                  }
                }

                // Example: a class carrying everything except studentCount throws at
                // studentCount!!. One missing only largeCoverUrl and viewer builds fine, with both
                // left null.
                return GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class(
                  durationInSeconds = durationInSeconds!!,
                  id = id!!,
                  largeCoverUrl = largeCoverUrl,
                  sku = sku!!,
                  title = title!!,
                  studentCount = studentCount!!,
                  teacher = teacher!!,
                  viewer = viewer
                )
              }

              /**
               * Writes the keys in the responseNames order, with teacher written without a null
               * wrapper because the property cannot be null.
               */
              public override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class,
              ) {
                writer.name("durationInSeconds")
                IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)
                writer.name("largeCoverUrl")
                customScalarAdapters.responseAdapterFor<URI>(com.solmerix.skillshareapi.graphql.type.URL.urlType).nullable().toJson(writer, customScalarAdapters, value.largeCoverUrl)
                writer.name("sku")
                StringAdapter.toJson(writer, customScalarAdapters, value.sku)
                writer.name("title")
                StringAdapter.toJson(writer, customScalarAdapters, value.title)
                writer.name("studentCount")
                IntAdapter.toJson(writer, customScalarAdapters, value.studentCount)
                writer.name("teacher")
                Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
                writer.name("viewer")
                // Again refers to the nested Class.Viewer, mirroring the read side.
                Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
              }

              /**
               * Adapter for a class's teacher. All three fields are required.
               */
              public object Teacher : Adapter<GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher> {
                public val responseNames: List<String> = listOf("id", "name", "user")

                public override
                    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                    GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher {
                  var id: String? = null
                  var name: String? = null
                  var user: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher.User? =
                      null

                  while(true) {
                    when (reader.selectName(responseNames)) {
                      0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                      // The nested user is read without nullable(), so it must be a present
                      // object.
                      2 -> user = User.obj().fromJson(reader, customScalarAdapters)
                      else -> break
                    }
                  }

                  // Any of id, name or user missing makes the corresponding !! throw, and that
                  // exception aborts the parse of the enclosing class as well.
                  return GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher(
                    id = id!!,
                    name = name!!,
                    user = user!!
                  )
                }

                /**
                 * Writes id, name and user in that order, delegating the user object to User
                 * through obj().
                 */
                public override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher,
                ) {
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                  writer.name("name")
                  StringAdapter.toJson(writer, customScalarAdapters, value.name)
                  writer.name("user")
                  User.obj().toJson(writer, customScalarAdapters, value.user)
                }

                /**
                 * Adapter for the teacher's user profile. id and username are required; pictureUrl
                 * and headline may be null.
                 */
                public object User : Adapter<GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher.User> {
                  /**
                   * Indices 0 to 3 match the branches below; "pictureUrl" is index 2.
                   */
                  public val responseNames: List<String> = listOf("id", "username", "pictureUrl",
                      "headline")

                  public override
                      fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                      GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher.User {
                    var id: String? = null
                    var username: String? = null
                    var pictureUrl: URI? = null
                    var headline: String? = null

                    while(true) {
                      when (reader.selectName(responseNames)) {
                        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                        1 -> username = StringAdapter.fromJson(reader, customScalarAdapters)
                        // pictureUrl also goes through the URL scalar adapter, so it becomes a URI
                        // or null.
                        2 -> pictureUrl = customScalarAdapters.responseAdapterFor<URI>(com.solmerix.skillshareapi.graphql.type.URL.urlType).nullable().fromJson(reader, customScalarAdapters)
                        3 -> headline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                        else -> break
                      }
                    }

                    // Example: {"id":"u","username":"n"} builds a User with a null pictureUrl and
                    // a null headline. Omitting username throws at username!!.
                    return GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher.User(
                      id = id!!,
                      username = username!!,
                      pictureUrl = pictureUrl,
                      headline = headline
                    )
                  }

                  /**
                   * Mirrors fromJson, writing pictureUrl through the same URL scalar adapter.
                   */
                  public override fun toJson(
                    writer: JsonWriter,
                    customScalarAdapters: CustomScalarAdapters,
                    `value`: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Teacher.User,
                  ) {
                    writer.name("id")
                    StringAdapter.toJson(writer, customScalarAdapters, value.id)
                    writer.name("username")
                    StringAdapter.toJson(writer, customScalarAdapters, value.username)
                    writer.name("pictureUrl")
                    customScalarAdapters.responseAdapterFor<URI>(com.solmerix.skillshareapi.graphql.type.URL.urlType).nullable().toJson(writer, customScalarAdapters, value.pictureUrl)
                    writer.name("headline")
                    NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)
                  }
                }
              }

              /**
               * Adapter for the per-user state on one class: saved flag, progress and completion
               * date.
               */
              public object Viewer : Adapter<GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Viewer> {
                /**
                 * Index 2, "completedDate", is the only optional field.
                 */
                public val responseNames: List<String> = listOf("hasSavedClass",
                    "progressInSeconds", "completedDate")

                public override
                    fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                    GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Viewer {
                  var hasSavedClass: Boolean? = null
                  // progressInSeconds is a required Int. Nothing here checks it against the
                  // class's durationInSeconds.
                  var progressInSeconds: Int? = null
                  var completedDate: Date? = null

                  while(true) {
                    when (reader.selectName(responseNames)) {
                      0 -> hasSavedClass = BooleanAdapter.fromJson(reader, customScalarAdapters)
                      1 -> progressInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                      // The DateTime scalar is converted to java.util.Date by whatever adapter
                      // customScalarAdapters holds for DateTime.dateTimeScalar. A JSON null leaves
                      // completedDate null.
                      2 -> completedDate = customScalarAdapters.responseAdapterFor<Date>(com.solmerix.skillshareapi.graphql.type.DateTime.dateTimeScalar).nullable().fromJson(reader, customScalarAdapters)
                      else -> break
                    }
                  }

                  // hasSavedClass and progressInSeconds must both have been read, or the !!
                  // assertions throw.
                  return GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Viewer(
                    hasSavedClass = hasSavedClass!!,
                    progressInSeconds = progressInSeconds!!,
                    completedDate = completedDate
                  )
                }

                /**
                 * Writes the three fields in list order. completedDate goes through the same
                 * DateTime adapter, so the text form of the date is whatever that adapter
                 * produces.
                 */
                public override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: GetLearningPathDetailsQuery.Data.LearningPath.Items.Edge.Node.Class.Viewer,
                ) {
                  writer.name("hasSavedClass")
                  BooleanAdapter.toJson(writer, customScalarAdapters, value.hasSavedClass)
                  writer.name("progressInSeconds")
                  IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
                  writer.name("completedDate")
                  customScalarAdapters.responseAdapterFor<Date>(com.solmerix.skillshareapi.graphql.type.DateTime.dateTimeScalar).nullable().toJson(writer, customScalarAdapters, value.completedDate)
                }
              }
            }
          }
        }
      }
    }
  }
}
