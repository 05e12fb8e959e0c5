/*
 * Converts the JSON response of SearchV2FacetsQuery into its nested Data model and back, with one
 * adapter object per level: Data holds seven facet groups, each group holds a list of Facet
 * entries, and each Facet holds a list of Option entries. Reading descends by delegation. Each
 * fromJson loops over selectName, hands every recognized key to a child adapter wrapped with obj()
 * (and list() for arrays), and builds its model only once the object's keys run out. Writing
 * mirrors this and emits names in a fixed order. The adapters keep no state between calls, since
 * every value lives in local variables of a single fromJson call. Language differs from the other
 * six groups: it has no totalCount, and its facets and options also carry __typename.
 */
package com.solmerix.skillshareapi.graphql.search.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.search.SearchV2FacetsQuery

/**
 * Silences IDE style inspections that would flag the fully qualified, explicit form used
 * throughout; it changes no runtime behavior.
 */
@Suppress(
  "RedundantVisibilityModifier",
  "RemoveEmptyParenthesesFromLambdaCall",
  "RemoveExplicitTypeArguments",
  "NestedLambdaShadowedImplicitParameter",
  "PropertyName",
  "RemoveRedundantQualifierName",
)
/**
 * Acts only as a namespace: it holds no state and implements nothing, and callers reach the
 * adapters as SearchV2FacetsQuery_ResponseAdapter.Data and its nested objects.
 */
object SearchV2FacetsQuery_ResponseAdapter {
  /**
   * Root adapter for the whole response. Unlike the nested adapters, it is not wrapped with obj()
   * anywhere in this file, and neither of its methods calls beginObject or endObject. A caller of
   * fromJson must therefore already be inside the root JSON object, and a caller of toJson must
   * open and close that object around the call.
   */
  object Data: Adapter<SearchV2FacetsQuery.Data> {
    /**
     * Position in this list is the contract with the when in fromJson. selectName returns the
     * index of the matched name, so index 0 must stay "type" and index 6 must stay "rating".
     * Inserting or reordering an entry without renumbering the branches would send a value to the
     * wrong child adapter.
     */
    val RESPONSE_NAMES: List<String> = listOf("type", "language", "level", "length", "with",
        "publish", "rating")

    /**
     * Keys may arrive in any order, because each is matched by name. If a key appears twice, the
     * later value overwrites the earlier one. For input {"rating":{...},"type":{...},...}, the
     * first pass takes branch 6, the second takes branch 0, and so on until the object has no more
     * names.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchV2FacetsQuery.Data {
      // Every slot starts null, so the constructor call below can tell a key that never appeared
      // from one that did. This variable is named _type but is passed as the type parameter.
      var _type: SearchV2FacetsQuery.Data.Type? = null
      var language: SearchV2FacetsQuery.Data.Language? = null
      var level: SearchV2FacetsQuery.Data.Level? = null
      var length: SearchV2FacetsQuery.Data.Length? = null
      var with: SearchV2FacetsQuery.Data.With? = null
      var publish: SearchV2FacetsQuery.Data.Publish? = null
      var rating: SearchV2FacetsQuery.Data.Rating? = null

      // Runs once per key of the current object. The only exit is the else branch, taken when
      // selectName returns an index that none of the branches lists.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() makes the child adapter enter the nested JSON object before reading its keys and
          // leave it afterwards. Type.fromJson therefore sees only names and values, and when this
          // call returns the reader is positioned at the parent's next key.
          0 -> _type = Type.obj().fromJson(reader, customScalarAdapters)
          1 -> language = Language.obj().fromJson(reader, customScalarAdapters)
          2 -> level = Level.obj().fromJson(reader, customScalarAdapters)
          3 -> length = Length.obj().fromJson(reader, customScalarAdapters)
          4 -> with = With.obj().fromJson(reader, customScalarAdapters)
          5 -> publish = Publish.obj().fromJson(reader, customScalarAdapters)
          6 -> rating = Rating.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! turns a missing group into a NullPointerException, so all seven groups are
      // required and a partial Data is never returned.
      return SearchV2FacetsQuery.Data(
        type = _type!!,
        language = language!!,
        level = level!!,
        length = length!!,
        with = with!!,
        publish = publish!!,
        rating = rating!!
      )
    }

    /**
     * Writes the seven groups in a fixed order, type through rating, whatever order they were read
     * in, so a round trip can reorder keys but keeps their values. Each child is wrapped with
     * obj(), which opens and closes its nested object around the child's toJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SearchV2FacetsQuery.Data
    ) {
      // name() must come before each value. Calling a child toJson without it would place a value
      // where the writer expects a name.
      writer.name("type")
      Type.obj().toJson(writer, customScalarAdapters, value.type)
      writer.name("language")
      Language.obj().toJson(writer, customScalarAdapters, value.language)
      writer.name("level")
      Level.obj().toJson(writer, customScalarAdapters, value.level)
      writer.name("length")
      Length.obj().toJson(writer, customScalarAdapters, value.length)
      writer.name("with")
      With.obj().toJson(writer, customScalarAdapters, value.with)
      writer.name("publish")
      Publish.obj().toJson(writer, customScalarAdapters, value.publish)
      writer.name("rating")
      Rating.obj().toJson(writer, customScalarAdapters, value.rating)
    }

    /**
     * Adapter for the type group. Level, Length, With, Publish and Rating follow the same
     * three-field layout and differ only in their model classes.
     */
    object Type: Adapter<SearchV2FacetsQuery.Data.Type> {
      /**
       * The order of this list only sets the branch numbers below; it does not constrain the order
       * in which keys arrive.
       */
      val RESPONSE_NAMES: List<String> = listOf("__typename", "totalCount", "facets")

      /**
       * totalCount goes through IntAdapter and is stored as Int, while each option's count is read
       * as Double, so logic copied between these levels must keep the types apart.
       */
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchV2FacetsQuery.Data.Type {
        var __typename: String? = null
        var totalCount: Int? = null
        var facets: List<SearchV2FacetsQuery.Data.Type.Facet>? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
            // list() reads a JSON array and applies the obj()-wrapped Facet adapter to each
            // element in turn. An empty array yields an empty list, which passes the !! check
            // below; an absent facets key does not.
            2 -> facets = Facet.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // __typename, totalCount and facets are all required, and any one missing makes its !!
        // throw.
        return SearchV2FacetsQuery.Data.Type(
          __typename = __typename!!,
          totalCount = totalCount!!,
          facets = facets!!
        )
      }

      /**
       * Emits __typename, totalCount, facets in the same order as RESPONSE_NAMES. Reading does not
       * depend on this order, but keeping it fixed makes the output predictable.
       */
      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchV2FacetsQuery.Data.Type
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("totalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("facets")
        // Uses the same wrapped adapter chain as reading, so each Facet is written as its own
        // object inside a single array.
        Facet.obj().list().toJson(writer, customScalarAdapters, value.facets)
      }

      /**
       * Handles one element of a group's facets array: a name and the options under it.
       */
      object Facet: Adapter<SearchV2FacetsQuery.Data.Type.Facet> {
        val RESPONSE_NAMES: List<String> = listOf("options", "name")

        /**
         * Uses the same read loop as its parent, one level down. When the element's object ends,
         * the loop breaks, and control returns through obj() and list() to the next array element
         * or to the end of the array.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchV2FacetsQuery.Data.Type.Facet {
          var options: List<SearchV2FacetsQuery.Data.Type.Facet.Option>? = null
          var name: String? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              // options is itself an array of objects, which makes this the deepest nesting: Data,
              // group, Facet, Option.
              0 -> options = Option.obj().list().fromJson(reader, customScalarAdapters)
              1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // A facet with "options": [] is valid and keeps an empty list; only a missing options or
          // name key fails.
          return SearchV2FacetsQuery.Data.Type.Facet(
            options = options!!,
            name = name!!
          )
        }

        /**
         * Writes options before name, again following RESPONSE_NAMES order.
         */
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: SearchV2FacetsQuery.Data.Type.Facet
        ) {
          writer.name("options")
          Option.obj().list().toJson(writer, customScalarAdapters, value.options)
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }

        /**
         * Leaf adapter: both fields are scalars, so it delegates to the built-in DoubleAdapter and
         * StringAdapter and calls no further object adapters.
         */
        object Option: Adapter<SearchV2FacetsQuery.Data.Type.Facet.Option> {
          val RESPONSE_NAMES: List<String> = listOf("count", "name")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchV2FacetsQuery.Data.Type.Facet.Option {
            // Worked case: for {"name":"Beginner","count":12}, selectName first returns 1 and name
            // becomes "Beginner", then returns 0 and count becomes 12.0, then hits else. The
            // result is Option(count=12.0, name="Beginner").
            var count: Double? = null
            var name: String? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                // DoubleAdapter is used even for whole-number counts, so a JSON integer is stored
                // as a Double.
                0 -> count = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            // Both fields are required. An option missing its count or name aborts the whole Data
            // read, because the exception propagates through every enclosing fromJson.
            return SearchV2FacetsQuery.Data.Type.Facet.Option(
              count = count!!,
              name = name!!
            )
          }

          /**
           * count is written through DoubleAdapter, so it goes out as a double, unlike the Int
           * used for totalCount.
           */
          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SearchV2FacetsQuery.Data.Type.Facet.Option
          ) {
            writer.name("count")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.count)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
          }
        }
      }
    }

    /**
     * The one group with a different shape: it has no totalCount, and its Facet and Option levels
     * also carry __typename.
     */
    object Language: Adapter<SearchV2FacetsQuery.Data.Language> {
      /**
       * facets comes first here, so branch 0 reads the array and branch 1 reads the string. This
       * is the reverse of the numbering in the other groups, so a branch copied from elsewhere
       * without checking this list would mismatch types.
       */
      val RESPONSE_NAMES: List<String> = listOf("facets", "__typename")

      /**
       * Builds the Language model from facets and __typename only; there is no totalCount slot, so
       * this model cannot carry one.
       */
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchV2FacetsQuery.Data.Language {
        var facets: List<SearchV2FacetsQuery.Data.Language.Facet>? = null
        var __typename: String? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            // Refers to Language.Facet, the nested adapter below, not Type.Facet, because Kotlin
            // resolves the nearest enclosing Facet object.
            0 -> facets = Facet.obj().list().fromJson(reader, customScalarAdapters)
            1 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Both facets and __typename are required, and either one missing throws.
        return SearchV2FacetsQuery.Data.Language(
          facets = facets!!,
          __typename = __typename!!
        )
      }

      /**
       * Writes facets before __typename, the reverse of the other groups, following this group's
       * RESPONSE_NAMES.
       */
      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchV2FacetsQuery.Data.Language
      ) {
        writer.name("facets")
        Facet.obj().list().toJson(writer, customScalarAdapters, value.facets)
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      }

      /**
       * Facet entry for languages. It adds a third required field, __typename, to the options and
       * name found in the other groups' facets.
       */
      object Facet: Adapter<SearchV2FacetsQuery.Data.Language.Facet> {
        /**
         * Index 2, __typename, is handled by the third branch of the when below; the other groups'
         * Facet lists stop at index 1.
         */
        val RESPONSE_NAMES: List<String> = listOf("options", "name", "__typename")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchV2FacetsQuery.Data.Language.Facet {
          var options: List<SearchV2FacetsQuery.Data.Language.Facet.Option>? = null
          var name: String? = null
          var __typename: String? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> options = Option.obj().list().fromJson(reader, customScalarAdapters)
              1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              // The facet's own __typename is read by the same StringAdapter as name, since both
              // are plain strings.
              2 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // All three fields must be present, so a facet missing only __typename still fails the
          // read.
          return SearchV2FacetsQuery.Data.Language.Facet(
            options = options!!,
            name = name!!,
            __typename = __typename!!
          )
        }

        /**
         * Writes options, name, __typename in list order, each under its own name() call.
         */
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: SearchV2FacetsQuery.Data.Language.Facet
        ) {
          writer.name("options")
          Option.obj().list().toJson(writer, customScalarAdapters, value.options)
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)
          writer.name("__typename")
          StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        }

        /**
         * Leaf adapter for a language option. It matches the other Option adapters except for the
         * extra required __typename.
         */
        object Option: Adapter<SearchV2FacetsQuery.Data.Language.Facet.Option> {
          val RESPONSE_NAMES: List<String> = listOf("count", "name", "__typename")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchV2FacetsQuery.Data.Language.Facet.Option {
            var count: Double? = null
            var name: String? = null
            var __typename: String? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> count = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // A third scalar branch; without it, an option's __typename would never be
                // assigned and the !! below would always throw.
                2 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            // Example: {"count":3,"name":"English","__typename":"X"} reads as Option(count=3.0,
            // name="English", __typename="X"). Removing __typename from that input makes this call
            // throw.
            return SearchV2FacetsQuery.Data.Language.Facet.Option(
              count = count!!,
              name = name!!,
              __typename = __typename!!
            )
          }

          /**
           * Writes count, name, __typename in that fixed order.
           */
          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SearchV2FacetsQuery.Data.Language.Facet.Option
          ) {
            writer.name("count")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.count)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
          }
        }
      }
    }

    /**
     * Level group: same layout and behavior as Type, but with its own nested Facet and Option
     * model classes, so its adapters cannot replace Type's even though the JSON shape matches.
     */
    object Level: Adapter<SearchV2FacetsQuery.Data.Level> {
      val RESPONSE_NAMES: List<String> = listOf("__typename", "totalCount", "facets")

      /**
       * Reads __typename, totalCount and facets through branches 0 to 2, exactly as Type does.
       */
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchV2FacetsQuery.Data.Level {
        var __typename: String? = null
        var totalCount: Int? = null
        var facets: List<SearchV2FacetsQuery.Data.Level.Facet>? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
            2 -> facets = Facet.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // All three fields are required; a level group missing its totalCount fails the whole Data
        // read.
        return SearchV2FacetsQuery.Data.Level(
          __typename = __typename!!,
          totalCount = totalCount!!,
          facets = facets!!
        )
      }

      /**
       * Writes the same three keys in the same order as Type.toJson.
       */
      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchV2FacetsQuery.Data.Level
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("totalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("facets")
        Facet.obj().list().toJson(writer, customScalarAdapters, value.facets)
      }

      /**
       * Facet adapter for levels; both name and options are required.
       */
      object Facet: Adapter<SearchV2FacetsQuery.Data.Level.Facet> {
        val RESPONSE_NAMES: List<String> = listOf("options", "name")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchV2FacetsQuery.Data.Level.Facet {
          var options: List<SearchV2FacetsQuery.Data.Level.Facet.Option>? = null
          var name: String? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> options = Option.obj().list().fromJson(reader, customScalarAdapters)
              1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          // An empty options array is accepted here, just as in the type group.
          return SearchV2FacetsQuery.Data.Level.Facet(
            options = options!!,
            name = name!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: SearchV2FacetsQuery.Data.Level.Facet
        ) {
          writer.name("options")
          Option.obj().list().toJson(writer, customScalarAdapters, value.options)
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }

        /**
         * Option adapter for levels: count is read as Double and name as String, both required.
         */
        object Option: Adapter<SearchV2FacetsQuery.Data.Level.Facet.Option> {
          val RESPONSE_NAMES: List<String> = listOf("count", "name")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchV2FacetsQuery.Data.Level.Facet.Option {
            var count: Double? = null
            var name: String? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> count = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            return SearchV2FacetsQuery.Data.Level.Facet.Option(
              count = count!!,
              name = name!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SearchV2FacetsQuery.Data.Level.Facet.Option
          ) {
            writer.name("count")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.count)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
          }
        }
      }
    }

    /**
     * Length group, structured like Type: a required __typename, an Int totalCount and a list of
     * facets.
     */
    object Length: Adapter<SearchV2FacetsQuery.Data.Length> {
      val RESPONSE_NAMES: List<String> = listOf("__typename", "totalCount", "facets")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchV2FacetsQuery.Data.Length {
        var __typename: String? = null
        var totalCount: Int? = null
        var facets: List<SearchV2FacetsQuery.Data.Length.Facet>? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
            // The list is read through Length.Facet, the nested adapter below.
            2 -> facets = Facet.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return SearchV2FacetsQuery.Data.Length(
          __typename = __typename!!,
          totalCount = totalCount!!,
          facets = facets!!
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchV2FacetsQuery.Data.Length
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("totalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("facets")
        Facet.obj().list().toJson(writer, customScalarAdapters, value.facets)
      }

      /**
       * Facet adapter for lengths, with required options and name.
       */
      object Facet: Adapter<SearchV2FacetsQuery.Data.Length.Facet> {
        val RESPONSE_NAMES: List<String> = listOf("options", "name")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchV2FacetsQuery.Data.Length.Facet {
          var options: List<SearchV2FacetsQuery.Data.Length.Facet.Option>? = null
          var name: String? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> options = Option.obj().list().fromJson(reader, customScalarAdapters)
              1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return SearchV2FacetsQuery.Data.Length.Facet(
            options = options!!,
            name = name!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: SearchV2FacetsQuery.Data.Length.Facet
        ) {
          writer.name("options")
          Option.obj().list().toJson(writer, customScalarAdapters, value.options)
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }

        /**
         * Option adapter for lengths; a whole-number count in the input becomes a Double here as
         * well.
         */
        object Option: Adapter<SearchV2FacetsQuery.Data.Length.Facet.Option> {
          val RESPONSE_NAMES: List<String> = listOf("count", "name")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchV2FacetsQuery.Data.Length.Facet.Option {
            var count: Double? = null
            var name: String? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> count = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            return SearchV2FacetsQuery.Data.Length.Facet.Option(
              count = count!!,
              name = name!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SearchV2FacetsQuery.Data.Length.Facet.Option
          ) {
            writer.name("count")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.count)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
          }
        }
      }
    }

    /**
     * With group, again in the Type layout; Data.fromJson reaches it through branch 4.
     */
    object With: Adapter<SearchV2FacetsQuery.Data.With> {
      val RESPONSE_NAMES: List<String> = listOf("__typename", "totalCount", "facets")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchV2FacetsQuery.Data.With {
        var __typename: String? = null
        var totalCount: Int? = null
        var facets: List<SearchV2FacetsQuery.Data.With.Facet>? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
            2 -> facets = Facet.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // A missing __typename, totalCount or facets key throws here.
        return SearchV2FacetsQuery.Data.With(
          __typename = __typename!!,
          totalCount = totalCount!!,
          facets = facets!!
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchV2FacetsQuery.Data.With
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("totalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("facets")
        Facet.obj().list().toJson(writer, customScalarAdapters, value.facets)
      }

      /**
       * Facet adapter for the with group; reading and writing match the Type facet.
       */
      object Facet: Adapter<SearchV2FacetsQuery.Data.With.Facet> {
        val RESPONSE_NAMES: List<String> = listOf("options", "name")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchV2FacetsQuery.Data.With.Facet {
          var options: List<SearchV2FacetsQuery.Data.With.Facet.Option>? = null
          var name: String? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> options = Option.obj().list().fromJson(reader, customScalarAdapters)
              1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return SearchV2FacetsQuery.Data.With.Facet(
            options = options!!,
            name = name!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: SearchV2FacetsQuery.Data.With.Facet
        ) {
          writer.name("options")
          Option.obj().list().toJson(writer, customScalarAdapters, value.options)
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }

        /**
         * Option adapter for the with group: count as Double, name as String.
         */
        object Option: Adapter<SearchV2FacetsQuery.Data.With.Facet.Option> {
          val RESPONSE_NAMES: List<String> = listOf("count", "name")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchV2FacetsQuery.Data.With.Facet.Option {
            var count: Double? = null
            var name: String? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> count = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            return SearchV2FacetsQuery.Data.With.Facet.Option(
              count = count!!,
              name = name!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SearchV2FacetsQuery.Data.With.Facet.Option
          ) {
            writer.name("count")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.count)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
          }
        }
      }
    }

    /**
     * Publish group in the Type layout, reached from Data.fromJson through branch 5.
     */
    object Publish: Adapter<SearchV2FacetsQuery.Data.Publish> {
      val RESPONSE_NAMES: List<String> = listOf("__typename", "totalCount", "facets")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchV2FacetsQuery.Data.Publish {
        var __typename: String? = null
        var totalCount: Int? = null
        var facets: List<SearchV2FacetsQuery.Data.Publish.Facet>? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
            2 -> facets = Facet.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // All three fields are required.
        return SearchV2FacetsQuery.Data.Publish(
          __typename = __typename!!,
          totalCount = totalCount!!,
          facets = facets!!
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchV2FacetsQuery.Data.Publish
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("totalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("facets")
        Facet.obj().list().toJson(writer, customScalarAdapters, value.facets)
      }

      /**
       * Facet adapter for the publish group, with required options and name.
       */
      object Facet: Adapter<SearchV2FacetsQuery.Data.Publish.Facet> {
        val RESPONSE_NAMES: List<String> = listOf("options", "name")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchV2FacetsQuery.Data.Publish.Facet {
          var options: List<SearchV2FacetsQuery.Data.Publish.Facet.Option>? = null
          var name: String? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> options = Option.obj().list().fromJson(reader, customScalarAdapters)
              1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return SearchV2FacetsQuery.Data.Publish.Facet(
            options = options!!,
            name = name!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: SearchV2FacetsQuery.Data.Publish.Facet
        ) {
          writer.name("options")
          Option.obj().list().toJson(writer, customScalarAdapters, value.options)
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }

        /**
         * Option adapter for the publish group; it reads and writes count and name only.
         */
        object Option: Adapter<SearchV2FacetsQuery.Data.Publish.Facet.Option> {
          val RESPONSE_NAMES: List<String> = listOf("count", "name")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchV2FacetsQuery.Data.Publish.Facet.Option {
            var count: Double? = null
            var name: String? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> count = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            return SearchV2FacetsQuery.Data.Publish.Facet.Option(
              count = count!!,
              name = name!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SearchV2FacetsQuery.Data.Publish.Facet.Option
          ) {
            writer.name("count")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.count)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
          }
        }
      }
    }

    /**
     * Rating group in the Type layout and the last group in Data's RESPONSE_NAMES, at index 6.
     */
    object Rating: Adapter<SearchV2FacetsQuery.Data.Rating> {
      val RESPONSE_NAMES: List<String> = listOf("__typename", "totalCount", "facets")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
          SearchV2FacetsQuery.Data.Rating {
        var __typename: String? = null
        var totalCount: Int? = null
        var facets: List<SearchV2FacetsQuery.Data.Rating.Facet>? = null

        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
            2 -> facets = Facet.obj().list().fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // Constructs the rating group only if all three fields were seen; otherwise the !! throws
        // before Data is built.
        return SearchV2FacetsQuery.Data.Rating(
          __typename = __typename!!,
          totalCount = totalCount!!,
          facets = facets!!
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchV2FacetsQuery.Data.Rating
      ) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("totalCount")
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name("facets")
        // Writes each rating Facet as its own object inside the facets array.
        Facet.obj().list().toJson(writer, customScalarAdapters, value.facets)
      }

      /**
       * Facet adapter for ratings, with required options and name.
       */
      object Facet: Adapter<SearchV2FacetsQuery.Data.Rating.Facet> {
        val RESPONSE_NAMES: List<String> = listOf("options", "name")

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            SearchV2FacetsQuery.Data.Rating.Facet {
          var options: List<SearchV2FacetsQuery.Data.Rating.Facet.Option>? = null
          var name: String? = null

          while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
              0 -> options = Option.obj().list().fromJson(reader, customScalarAdapters)
              1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
              else -> break
            }
          }
          return SearchV2FacetsQuery.Data.Rating.Facet(
            options = options!!,
            name = name!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: SearchV2FacetsQuery.Data.Rating.Facet
        ) {
          writer.name("options")
          Option.obj().list().toJson(writer, customScalarAdapters, value.options)
          writer.name("name")
          StringAdapter.toJson(writer, customScalarAdapters, value.name)
        }

        /**
         * Option adapter for ratings: count is held as Double, so fractional values from the JSON
         * are kept as they are.
         */
        object Option: Adapter<SearchV2FacetsQuery.Data.Rating.Facet.Option> {
          val RESPONSE_NAMES: List<String> = listOf("count", "name")

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              SearchV2FacetsQuery.Data.Rating.Facet.Option {
            var count: Double? = null
            var name: String? = null

            while (true) {
              when (reader.selectName(RESPONSE_NAMES)) {
                0 -> count = DoubleAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
              }
            }
            // Both count and name must have been read, or this constructor call is never reached.
            return SearchV2FacetsQuery.Data.Rating.Facet.Option(
              count = count!!,
              name = name!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: SearchV2FacetsQuery.Data.Rating.Facet.Option
          ) {
            // The deepest write for a rating option. When it returns, control unwinds through the
            // obj() and list() wrappers back to Data.toJson.
            writer.name("count")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.count)
            writer.name("name")
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
          }
        }
      }
    }
  }
}
