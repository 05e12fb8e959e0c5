/*
 * Converts the JSON response of ContentSectionQuery to and from its typed Kotlin model using
 * Apollo's JsonReader and JsonWriter. Data.fromJson reads the nullable contentSection object.
 * ContentSection then chooses RecommendedClassesSectionContentSection or OtherContentSection from
 * the typename it reads first. Each section's Items adapter then descends through edges, a
 * polymorphic Node, and the nested class, teacher, badge and viewer objects. Every reading method
 * walks keys with selectName against a RESPONSE_NAMES list, keeps each value in a local variable,
 * and enforces required fields with !! when it builds the result. The toJson methods write the
 * same keys in the order of the matching list and leave the object braces to the obj() wrappers at
 * each call site. The two section types have parallel adapter trees whose shapes match field for
 * field but which build different model types.
 */
package com.solmerix.skillshareapi.graphql.home.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.json.readTypename
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.home.ContentSectionQuery
import com.solmerix.skillshareapi.graphql.type.ClassBadgeType
import com.solmerix.skillshareapi.graphql.type.URL
import com.solmerix.skillshareapi.graphql.type.adapter.ClassBadgeType_ResponseAdapter
import java.net.URI

/**
 * Carries no state of its own and only groups the Data adapter. Every nested object holds nothing
 * but its read-only RESPONSE_NAMES list, so the same adapters serve any number of responses with
 * no reset between calls.
 */
object ContentSectionQuery_ResponseAdapter {
  /**
   * Root adapter for the query's data object. Its fromJson reads keys directly with selectName and
   * makes no beginObject call, so the reader must already be inside that object. Its toJson
   * likewise writes only the name and value pair and leaves the enclosing braces to the caller.
   */
  object Data : Adapter<ContentSectionQuery.Data> {
    /**
     * Keys recognised at this level. selectName returns a position in this list, so contentSection
     * maps to index 0 in fromJson below. Any reordering here must be matched in the when branches.
     */
    val RESPONSE_NAMES = listOf("contentSection")

    /**
     * Reads and writes the polymorphic section object. Data reaches it through
     * ContentSection.obj().nullable(), which supplies the braces and deals with a JSON null before
     * this adapter runs.
     */
    object ContentSection : Adapter<ContentSectionQuery.Data.ContentSection> {
      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ContentSectionQuery.Data.ContentSection {
        // The typename is taken before any field is read, because it decides which key list and
        // which model type the loop below uses.
        val typename = reader.readTypename()

        // Only the exact string RecommendedClassesSection selects the first branch. Any other
        // value, including a typename this model has no class for, goes to the else branch and
        // becomes an OtherContentSection, so an unexpected section type still parses instead of
        // failing.
        return when(typename) {
          "RecommendedClassesSection" -> {
            // Seeded with the typename already read, so the result carries it even if the loop
            // never meets the __typename key. If the loop does meet that key, index 0 overwrites
            // the variable with the field's value.
            var __typename: String? = typename
            var id: String? = null
            var title: String? = null
            var recommendationId: String? = null
            var items: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items? = null

            // Keeps asking the reader for the next recognised key of this object. Each branch
            // consumes exactly that key's value with the matching adapter, and the labelled break
            // leaves the while loop rather than only the when. A key that appears twice overwrites
            // the value stored earlier.
            loop@while(true) {
              when(reader.selectName(RecommendedClassesSectionContentSection.RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // title, recommendationId and items use nullable adapters, so a JSON null there is
                // stored as null. id and __typename use StringAdapter and are later required by
                // !!.
                2 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> recommendationId = NullableStringAdapter.fromJson(reader,
                    customScalarAdapters)
                // items is parsed as an optional nested object. nullable() accepts a JSON null,
                // and obj() opens and closes the braces around
                // RecommendedClassesSectionContentSection.Items.fromJson.
                4 -> items = RecommendedClassesSectionContentSection.Items.obj().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break@loop
              }
            }

            // Only __typename and id are forced with !!. If the id key was absent, the variable is
            // still null and construction throws NullPointerException, which fails the whole
            // parse. A missing title, recommendationId or items simply stays null.
            ContentSectionQuery.Data.RecommendedClassesSectionContentSection(
              __typename = __typename!!,
              id = id!!,
              title = title,
              recommendationId = recommendationId,
              items = items
            )
          }
          else -> {
            // Same loop for every other section typename, but driven by
            // OtherContentSection.RESPONSE_NAMES. That list has no recommendationId entry, so this
            // branch never stores that key. Its indices also shift: items is index 3 here instead
            // of 4.
            var __typename: String? = typename
            var id: String? = null
            var title: String? = null
            var items: ContentSectionQuery.Data.OtherContentSection.Items? = null

            loop@while(true) {
              when(reader.selectName(OtherContentSection.RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> items = OtherContentSection.Items.obj().nullable().fromJson(reader,
                    customScalarAdapters)
                else -> break@loop
              }
            }

            // Requires __typename and id, like the other branch. For example, a body with
            // __typename, id and items but no title yields an OtherContentSection whose title is
            // null.
            ContentSectionQuery.Data.OtherContentSection(
              __typename = __typename!!,
              id = id!!,
              title = title,
              items = items
            )
          }
        }
      }

      // Writes a section's fields without braces. The obj() wrapper at the call site in
      // Data.toJson opens and closes the object around these name and value pairs.
      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: ContentSectionQuery.Data.ContentSection,
      ) {
        // Chooses the key set from the runtime class of the value. The output for a
        // RecommendedClassesSectionContentSection includes recommendationId; the
        // OtherContentSection branch does not write that key.
        when(value) {
          is ContentSectionQuery.Data.RecommendedClassesSectionContentSection -> {
            // __typename is written in both branches, so reading this JSON back through fromJson
            // can choose the same branch from it.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("recommendationId")
            NullableStringAdapter.toJson(writer, customScalarAdapters,
                value.recommendationId
                )
            // The nested items adapter is wrapped the same way as on the reading side, so a null
            // items value is written as a JSON null.
            writer.name("items")
            RecommendedClassesSectionContentSection.Items.obj().nullable().toJson(writer,
                customScalarAdapters, value.items)
          }
          is ContentSectionQuery.Data.OtherContentSection -> {
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
            writer.name("id")
            StringAdapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("title")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name("items")
            OtherContentSection.Items.obj().nullable().toJson(writer, customScalarAdapters,
                value.items)
          }
        }
      }
    }

    /**
     * Key list for the fallback section type. It has no adapter methods of its own because
     * ContentSection.fromJson and toJson handle both section variants directly. This object only
     * supplies the key order and scopes the nested Items adapter.
     */
    object OtherContentSection {
      val RESPONSE_NAMES = listOf(
        "__typename",
        "id",
        "title",
        "items"
      )

      /**
       * Converts the connection object of a fallback section: an optional list of edges and a
       * required pageInfo. Both keys are looked up through this object's own RESPONSE_NAMES.
       */
      object Items : Adapter<ContentSectionQuery.Data.OtherContentSection.Items> {
        val RESPONSE_NAMES = listOf(
          "edges",
          "pageInfo"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ContentSectionQuery.Data.OtherContentSection.Items {
          var edges: List<ContentSectionQuery.Data.OtherContentSection.Items.Edge?>? = null
          var pageInfo: ContentSectionQuery.Data.OtherContentSection.Items.PageInfo? = null

          loop@while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
              // The adapter chain reads inside out. obj() reads one edge object, the inner
              // nullable() allows a null element, list() reads the JSON array, and the outer
              // nullable() allows the whole array to be null. For example, [{cursor: a, node:
              // null}, null] becomes a two-element list holding Edge(cursor = a, node = null) and
              // null.
              0 -> edges = Edge.obj().nullable().list().nullable().fromJson(reader,
                  customScalarAdapters)
              // pageInfo has no nullable() wrapper, so its value is read as an object. It is then
              // forced with !! below.
              1 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
              else -> break@loop
            }
          }

          // edges stays null when its key is absent or null. A missing pageInfo, however, throws
          // NullPointerException here and aborts the section.
          return ContentSectionQuery.Data.OtherContentSection.Items(
            edges = edges,
            pageInfo = pageInfo!!
          )
        }

        // Writes edges, then pageInfo, through the same adapter chains used for reading. A null
        // edges list or null elements therefore come out as JSON nulls.
        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: ContentSectionQuery.Data.OtherContentSection.Items,
        ) {
          writer.name("edges")
          Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
          writer.name("pageInfo")
          PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        }

        // Adapter for one edge of the fallback section's connection: a required cursor string and
        // an optional polymorphic node.
        object Edge : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge> {
          val RESPONSE_NAMES = listOf(
            "cursor",
            "node"
          )

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              ContentSectionQuery.Data.OtherContentSection.Items.Edge {
            var cursor: String? = null
            var node: ContentSectionQuery.Data.OtherContentSection.Items.Edge.Node? = null

            loop@while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                // cursor is read with StringAdapter and forced below, so every edge the loop
                // finishes must have carried a cursor key.
                0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
                // node is optional. When present, its braces are handled by obj() and its concrete
                // model class is chosen inside Node.fromJson.
                1 -> node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
              }
            }

            // For input {cursor: c1, node: null} this returns Edge(cursor = c1, node = null).
            // Without the cursor key, the !! throws.
            return ContentSectionQuery.Data.OtherContentSection.Items.Edge(
              cursor = cursor!!,
              node = node
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge,
          ) {
            writer.name("cursor")
            StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
            writer.name("node")
            Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
          }

          /**
           * Key list for a lesson node, used by Node.fromJson in its ClassLesson branch. Index 2
           * (class) fills lessonClass, and index 7 (viewer) fills the lesson-level viewer.
           */
          object ClassLessonNode {
            val RESPONSE_NAMES = listOf(
              "__typename",
              "id",
              "class",
              "description",
              "durationInSeconds",
              "rank",
              "title",
              "viewer"
            )

            /**
             * Reads the class a lesson belongs to. No typename is read at this level, so the
             * adapter parses a single fixed shape rather than dispatching on type.
             */
            object Class : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class>
                {
              val RESPONSE_NAMES = listOf(
                "id",
                "badges",
                "teacher",
                "defaultCoverUrl",
                "durationInSeconds",
                "sku",
                "title",
                "viewer"
              )

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class {
                var id: String? = null
                var badges: List<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Badge>? = null
                var teacher: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Teacher? = null
                var defaultCoverUrl: URI? = null
                var durationInSeconds: Int? = null
                var sku: String? = null
                var title: String? = null
                var viewer: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer? = null

                // Indices follow this object's own RESPONSE_NAMES, not the lesson's. For instance,
                // the key sku gives 5 and title gives 6, while in ClassLessonNode title is 6 and
                // sku does not occur.
                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // badges uses list() with no nullable() at either level, so the adapter
                    // expects a JSON array of badge objects. The variable is forced with !! below,
                    // so an absent key fails construction.
                    1 -> badges = Badge.obj().list().fromJson(reader, customScalarAdapters)
                    2 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                    // defaultCoverUrl is a URL custom scalar. The URI value comes from the adapter
                    // registered for URL.type in customScalarAdapters. The same lookup is repeated
                    // in toJson, so both directions use one conversion.
                    3 -> defaultCoverUrl =
                        customScalarAdapters.responseAdapterFor<URI>(URL.type).fromJson(reader,
                        customScalarAdapters)
                    4 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                    5 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                    // viewer is the only nullable field in this object. Every other field is
                    // forced with !! in the constructor call below.
                    7 -> viewer = Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                // Seven of the eight fields are required. For example, JSON lacking
                // durationInSeconds leaves that variable null and the !! throws, while a missing
                // viewer yields a Class with viewer null.
                return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class(
                  id = id!!,
                  badges = badges!!,
                  teacher = teacher!!,
                  defaultCoverUrl = defaultCoverUrl!!,
                  durationInSeconds = durationInSeconds!!,
                  sku = sku!!,
                  title = title!!,
                  viewer = viewer
                )
              }

              // Writes the eight keys in RESPONSE_NAMES order. badges goes through the same
              // non-null list chain, and defaultCoverUrl through the registered URL adapter.
              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class,
              ) {
                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)
                writer.name("badges")
                Badge.obj().list().toJson(writer, customScalarAdapters, value.badges)
                writer.name("teacher")
                Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
                writer.name("defaultCoverUrl")
                customScalarAdapters.responseAdapterFor<URI>(URL.type).toJson(writer,
                    customScalarAdapters, value.defaultCoverUrl)
                writer.name("durationInSeconds")
                IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
                writer.name("sku")
                StringAdapter.toJson(writer, customScalarAdapters, value.sku)
                writer.name("title")
                StringAdapter.toJson(writer, customScalarAdapters, value.title)
                writer.name("viewer")
                Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
              }

              // Single-field object holding one badge's type enum value.
              object Badge : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Badge>
                  {
                val RESPONSE_NAMES = listOf("type")

                override fun fromJson(reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters):
                    ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Badge {
                  var type: ClassBadgeType? = null

                  loop@while(true) {
                    when(reader.selectName(RESPONSE_NAMES)) {
                      // The enum is decoded by ClassBadgeType_ResponseAdapter. How a string it
                      // does not recognise is handled is decided there, not in this loop.
                      0 -> type = ClassBadgeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // type is required, so a badge object with no type key throws
                  // NullPointerException at the !!.
                  return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Badge(
                    type = type!!
                  )
                }

                override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Badge,
                ) {
                  writer.name("type")
                  ClassBadgeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
                }
              }

              // At this depth only the teacher's id is selected, unlike ClassNode.Teacher, which
              // also carries name, headline and smallPictureUrl.
              object Teacher : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Teacher>
                  {
                val RESPONSE_NAMES = listOf("id")

                override fun fromJson(reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters):
                    ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Teacher {
                  var id: String? = null

                  loop@while(true) {
                    when(reader.selectName(RESPONSE_NAMES)) {
                      0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Teacher(
                    id = id!!
                  )
                }

                override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Teacher,
                ) {
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                }
              }

              // Per-user state for the lesson's class: seconds of progress and the lesson
              // currently in progress. Both are required once the viewer object itself is present.
              object Viewer : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer>
                  {
                val RESPONSE_NAMES = listOf(
                  "progressInSeconds",
                  "currentLesson"
                )

                override fun fromJson(reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters):
                    ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer {
                  var progressInSeconds: Int? = null
                  var currentLesson: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson? = null

                  loop@while(true) {
                    when(reader.selectName(RESPONSE_NAMES)) {
                      0 -> progressInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                      // currentLesson is read through obj() without nullable(), unlike most nested
                      // objects in this file, and is then forced with !! below.
                      1 -> currentLesson = CurrentLesson.obj().fromJson(reader,
                          customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // For {progressInSeconds: 120, currentLesson: {...}} the result holds 120 and
                  // the parsed lesson. Leaving out either key throws at the matching !!.
                  return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer(
                    progressInSeconds = progressInSeconds!!,
                    currentLesson = currentLesson!!
                  )
                }

                override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer,
                ) {
                  writer.name("progressInSeconds")
                  IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
                  writer.name("currentLesson")
                  CurrentLesson.obj().toJson(writer, customScalarAdapters, value.currentLesson)
                }

                /**
                 * Reads the lesson the viewer is on. title, rank and durationInSeconds are
                 * required; the lesson's own viewer block is optional.
                 */
                object CurrentLesson : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson>
                    {
                  val RESPONSE_NAMES = listOf(
                    "title",
                    "rank",
                    "durationInSeconds",
                    "viewer"
                  )

                  override fun fromJson(reader: JsonReader,
                      customScalarAdapters: CustomScalarAdapters):
                      ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson {
                    var title: String? = null
                    var rank: Int? = null
                    var durationInSeconds: Int? = null
                    var viewer: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2? = null

                    loop@while(true) {
                      when(reader.selectName(RESPONSE_NAMES)) {
                        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                        1 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
                        2 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                        // This nested viewer uses Viewer_2, a separate adapter from the enclosing
                        // Viewer. It selects only progressInSeconds and builds a different model
                        // type.
                        3 -> viewer = Viewer_2.obj().nullable().fromJson(reader, customScalarAdapters)
                        else -> break@loop
                      }
                    }

                    // Three fields are forced. For example, {title: Intro, rank: 1,
                    // durationInSeconds: 300} with no viewer key gives CurrentLesson(title =
                    // Intro, rank = 1, durationInSeconds = 300, viewer = null).
                    return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson(
                      title = title!!,
                      rank = rank!!,
                      durationInSeconds = durationInSeconds!!,
                      viewer = viewer
                    )
                  }

                  override fun toJson(
                    writer: JsonWriter,
                    customScalarAdapters: CustomScalarAdapters,
                    `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson,
                  ) {
                    writer.name("title")
                    StringAdapter.toJson(writer, customScalarAdapters, value.title)
                    writer.name("rank")
                    IntAdapter.toJson(writer, customScalarAdapters, value.rank)
                    writer.name("durationInSeconds")
                    IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
                    writer.name("viewer")
                    // The output mirrors the input path, so a null lesson viewer is written as a
                    // JSON null through nullable().
                    Viewer_2.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
                  }

                  /**
                   * Lesson-level progress object nested under the current lesson. It reads only
                   * progressInSeconds, with IntAdapter.
                   */
                  object Viewer_2 : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2>
                      {
                    val RESPONSE_NAMES = listOf("progressInSeconds")

                    override fun fromJson(reader: JsonReader,
                        customScalarAdapters: CustomScalarAdapters):
                        ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2 {
                      var progressInSeconds: Int? = null

                      loop@while(true) {
                        when(reader.selectName(RESPONSE_NAMES)) {
                          0 -> progressInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                          else -> break@loop
                        }
                      }

                      // progressInSeconds must be present once the object exists. An empty object
                      // {} makes selectName find no key, the loop exits at once, and the !!
                      // throws.
                      return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2(
                        progressInSeconds = progressInSeconds!!
                      )
                    }

                    override fun toJson(
                      writer: JsonWriter,
                      customScalarAdapters: CustomScalarAdapters,
                      `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2,
                    ) {
                      writer.name("progressInSeconds")
                      IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
                    }
                  }
                }
              }
            }

            /**
             * Viewer block attached directly to a lesson node, distinct from the class-level
             * Viewer above. It carries only progressInSeconds and builds ClassLessonNode.Viewer.
             */
            object Viewer : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Viewer>
                {
              val RESPONSE_NAMES = listOf("progressInSeconds")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Viewer {
                var progressInSeconds: Int? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> progressInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                // As with Viewer_2, the single field is required, so a lesson viewer object
                // without progressInSeconds throws here.
                return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Viewer(
                  progressInSeconds = progressInSeconds!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Viewer,
              ) {
                writer.name("progressInSeconds")
                IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
              }
            }
          }

          /**
           * Key list for a class node, used by the Class branch of Node.fromJson. With eleven
           * entries its indices run from 0 to 10: lessonCount is 8 and subcategory is 10.
           */
          object ClassNode {
            val RESPONSE_NAMES = listOf(
              "__typename",
              "id",
              "sku",
              "defaultCoverUrl",
              "title",
              "badges",
              "teacher",
              "durationInSeconds",
              "lessonCount",
              "viewer",
              "subcategory"
            )

            /**
             * Badge adapter for class nodes. Its shape matches ClassLessonNode.Class.Badge, but it
             * builds ClassNode.Badge, so the two adapters and models are not interchangeable.
             */
            object Badge : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Badge>
                {
              val RESPONSE_NAMES = listOf("type")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Badge {
                var type: ClassBadgeType? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> type = ClassBadgeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Badge(
                  type = type!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Badge,
              ) {
                writer.name("type")
                ClassBadgeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
              }
            }

            /**
             * Optional subcategory of a class node, carrying a displayName string.
             */
            object Subcategory : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Subcategory>
                {
              val RESPONSE_NAMES = listOf("displayName")

              override fun fromJson(reader: JsonReader,
                  customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Subcategory {
                var displayName: String? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                // Once a subcategory object is present, its displayName is required. The
                // subcategory as a whole may still be null, which the Class branch allows with
                // nullable().
                return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Subcategory(
                  displayName = displayName!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Subcategory,
              ) {
                writer.name("displayName")
                StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
              }
            }

            /**
             * Teacher details for a class node: name and id are required, while headline and the
             * picture URL are optional.
             */
            object Teacher : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Teacher>
                {
              val RESPONSE_NAMES = listOf(
                "name",
                "headline",
                "smallPictureUrl",
                "id"
              )

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Teacher {
                var name: String? = null
                var headline: String? = null
                var smallPictureUrl: URI? = null
                var id: String? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> headline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // smallPictureUrl uses the URL scalar adapter wrapped in nullable(). A JSON
                    // null is stored as null without the URI conversion running, unlike the
                    // required defaultCoverUrl.
                    2 -> smallPictureUrl =
                        customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().fromJson(reader, customScalarAdapters)
                    3 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                // name and id are forced. For {name: n1, id: t1} the result is Teacher(name = n1,
                // headline = null, smallPictureUrl = null, id = t1).
                return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Teacher(
                  name = name!!,
                  headline = headline,
                  smallPictureUrl = smallPictureUrl,
                  id = id!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Teacher,
              ) {
                writer.name("name")
                StringAdapter.toJson(writer, customScalarAdapters, value.name)
                writer.name("headline")
                NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)
                writer.name("smallPictureUrl")
                // The nullable wrapper is applied again on output, so a null picture is written as
                // a JSON null rather than passed to the URL adapter.
                customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer, customScalarAdapters, value.smallPictureUrl)
                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)
              }
            }

            /**
             * Per-user flag for a class node that is read from hasSavedClass. It is a required
             * Boolean whenever the viewer object is present.
             */
            object Viewer : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Viewer>
                {
              val RESPONSE_NAMES = listOf("hasSavedClass")

              override fun fromJson(reader: JsonReader,
                  customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Viewer {
                var hasSavedClass: Boolean? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> hasSavedClass = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                return ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Viewer(
                  hasSavedClass = hasSavedClass!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Viewer,
              ) {
                writer.name("hasSavedClass")
                BooleanAdapter.toJson(writer, customScalarAdapters, value.hasSavedClass)
              }
            }
          }

          /**
           * Key list for a learning path node, used by the LearningPath branch of Node.fromJson.
           * items at index 7 is read with Items_2, not with the section-level Items adapter.
           */
          object LearningPathNode {
            val RESPONSE_NAMES = listOf(
              "__typename",
              "coverImage",
              "title",
              "id",
              "slug",
              "totalDuration",
              "viewer",
              "items"
            )

            /**
             * Connection of classes inside a learning path: a required totalCount and an optional
             * list of edges. The edges carry no cursor.
             */
            object Items_2 : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2>
                {
              val RESPONSE_NAMES = listOf(
                "totalCount",
                "edges"
              )

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2 {
                var totalCount: Int? = null
                var edges: List<ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2?>? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    // Same four-step chain as the section edges: the list may be null and each
                    // element may be null. So {totalCount: 2, edges: [null, {...}]} keeps the null
                    // element in its position.
                    1 -> edges = Edge_2.obj().nullable().list().nullable().fromJson(reader,
                        customScalarAdapters)
                    else -> break@loop
                  }
                }

                // totalCount is required even when edges is null. For example, {totalCount: 3,
                // edges: null} yields Items_2(totalCount = 3, edges = null).
                return ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2(
                  totalCount = totalCount!!,
                  edges = edges
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2,
              ) {
                writer.name("totalCount")
                IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
                writer.name("edges")
                Edge_2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
                    value.edges)
              }

              // Edge inside a learning path. Unlike the section edges, it selects only node, so no
              // cursor value is kept even if the JSON has one.
              object Edge_2 : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2>
                  {
                val RESPONSE_NAMES = listOf("node")

                override fun fromJson(reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters):
                    ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2 {
                  var node: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node? = null

                  loop@while(true) {
                    when(reader.selectName(RESPONSE_NAMES)) {
                      // node is optional. When present, it is read by this edge's own Node
                      // adapter, which reads no typename and produces the one Node model that
                      // wraps a class.
                      0 -> node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  return ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2(
                    node = node
                  )
                }

                override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2,
                ) {
                  writer.name("node")
                  Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
                }

                /**
                 * Node of a learning path edge, holding one required class object.
                 */
                object Node : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node>
                    {
                  val RESPONSE_NAMES = listOf("class")

                  override fun fromJson(reader: JsonReader,
                      customScalarAdapters: CustomScalarAdapters):
                      ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node {
                    // Backticks are needed because class is a Kotlin keyword. The JSON key stays
                    // class, both in RESPONSE_NAMES and in toJson.
                    var `class`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class? = null

                    loop@while(true) {
                      when(reader.selectName(RESPONSE_NAMES)) {
                        0 -> `class` = Class.obj().fromJson(reader, customScalarAdapters)
                        else -> break@loop
                      }
                    }

                    // The class object is required, so a node without it throws at this !!.
                    return ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node(
                      `class` = `class`!!
                    )
                  }

                  override fun toJson(
                    writer: JsonWriter,
                    customScalarAdapters: CustomScalarAdapters,
                    `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node,
                  ) {
                    writer.name("class")
                    Class.obj().toJson(writer, customScalarAdapters, value.`class`)
                  }

                  /**
                   * Class inside a learning path, reduced to its teacher, which is required.
                   */
                  object Class : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class>
                      {
                    val RESPONSE_NAMES = listOf("teacher")

                    override fun fromJson(reader: JsonReader,
                        customScalarAdapters: CustomScalarAdapters):
                        ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class {
                      var teacher: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher? = null

                      loop@while(true) {
                        when(reader.selectName(RESPONSE_NAMES)) {
                          0 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                          else -> break@loop
                        }
                      }

                      return ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class(
                        teacher = teacher!!
                      )
                    }

                    override fun toJson(
                      writer: JsonWriter,
                      customScalarAdapters: CustomScalarAdapters,
                      `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class,
                    ) {
                      writer.name("teacher")
                      Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
                    }

                    /**
                     * Innermost teacher of the learning path tree, holding only a required id
                     * string.
                     */
                    object Teacher : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher>
                        {
                      val RESPONSE_NAMES = listOf("id")

                      override fun fromJson(reader: JsonReader,
                          customScalarAdapters: CustomScalarAdapters):
                          ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher {
                        var id: String? = null

                        loop@while(true) {
                          when(reader.selectName(RESPONSE_NAMES)) {
                            0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                            else -> break@loop
                          }
                        }

                        return ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher(
                          id = id!!
                        )
                      }

                      override fun toJson(
                        writer: JsonWriter,
                        customScalarAdapters: CustomScalarAdapters,
                        `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher,
                      ) {
                        writer.name("id")
                        StringAdapter.toJson(writer, customScalarAdapters, value.id)
                      }
                    }
                  }
                }
              }
            }

            /**
             * Per-user enrolment state for a learning path. isEnrolled is required once the viewer
             * object appears.
             */
            object Viewer : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Viewer>
                {
              val RESPONSE_NAMES = listOf("isEnrolled")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Viewer {
                var isEnrolled: Boolean? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> isEnrolled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                return ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Viewer(
                  isEnrolled = isEnrolled!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Viewer,
              ) {
                writer.name("isEnrolled")
                BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnrolled)
              }
            }
          }

          /**
           * Polymorphic node of a fallback section edge. fromJson picks one of four model classes
           * from the typename, and toJson picks the key set from the runtime class of the value.
           */
          object Node : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.Edge.Node> {
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                ContentSectionQuery.Data.OtherContentSection.Items.Edge.Node {
              // Read before the field loop because the branch decides which RESPONSE_NAMES list
              // supplies the indices. The same index 2 means title for LearningPath, sku for Class
              // and class for ClassLesson.
              val typename = reader.readTypename()

              return when(typename) {
                "LearningPath" -> {
                  // LearningPath branch. Only __typename, title and id are forced later;
                  // coverImage, slug, totalDuration, viewer and items may be absent or null.
                  var __typename: String? = typename
                  var coverImage: URI? = null
                  var title: String? = null
                  var id: String? = null
                  var slug: String? = null
                  var totalDuration: Int? = null
                  var viewer: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Viewer? = null
                  var items: ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode.Items_2? = null

                  loop@while(true) {
                    when(reader.selectName(LearningPathNode.RESPONSE_NAMES)) {
                      0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                      // coverImage goes through the URL scalar adapter with nullable(), so a null
                      // cover image stays null instead of reaching the registered URI conversion.
                      1 -> coverImage = customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().fromJson(reader,
                          customScalarAdapters)
                      2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                      3 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      4 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                      // totalDuration uses NullableIntAdapter, unlike the required
                      // durationInSeconds of class and lesson nodes.
                      5 -> totalDuration = NullableIntAdapter.fromJson(reader,
                          customScalarAdapters)
                      6 -> viewer = LearningPathNode.Viewer.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      // items reads the path's own class connection through Items_2, whose edges
                      // have no cursor and whose count is required.
                      7 -> items = LearningPathNode.Items_2.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // For {__typename: LearningPath, title: t, id: p1} with no other keys, this
                  // builds a LearningPathNode in which every optional field is null.
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode(
                    __typename = __typename!!,
                    coverImage = coverImage,
                    title = title!!,
                    id = id!!,
                    slug = slug,
                    totalDuration = totalDuration,
                    viewer = viewer,
                    items = items
                  )
                }
                "Class" -> {
                  // Class branch. Nine of the eleven fields are required; only viewer and
                  // subcategory may be missing.
                  var __typename: String? = typename
                  var id: String? = null
                  var sku: String? = null
                  var defaultCoverUrl: URI? = null
                  var title: String? = null
                  var badges: List<ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Badge>? = null
                  var teacher: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Teacher? = null
                  var durationInSeconds: Int? = null
                  var lessonCount: Int? = null
                  var viewer: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Viewer? = null
                  var subcategory: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode.Subcategory? = null

                  loop@while(true) {
                    when(reader.selectName(ClassNode.RESPONSE_NAMES)) {
                      0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                      1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      2 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                      // defaultCoverUrl is required here, so the URL adapter is applied without
                      // nullable() and a missing key throws in the constructor below.
                      3 -> defaultCoverUrl = customScalarAdapters.responseAdapterFor<URI>(URL.type).fromJson(reader,
                          customScalarAdapters)
                      4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                      // badges is read as a non-null list of non-null objects. An empty array []
                      // gives an empty list, which passes the !! check.
                      5 -> badges = ClassNode.Badge.obj().list().fromJson(reader,
                          customScalarAdapters)
                      6 -> teacher = ClassNode.Teacher.obj().fromJson(reader, customScalarAdapters)
                      7 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                      8 -> lessonCount = IntAdapter.fromJson(reader, customScalarAdapters)
                      9 -> viewer = ClassNode.Viewer.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      10 -> subcategory = ClassNode.Subcategory.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // Construction fails with NullPointerException if any required key, for example
                  // lessonCount, was absent from the node object.
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode(
                    __typename = __typename!!,
                    id = id!!,
                    sku = sku!!,
                    defaultCoverUrl = defaultCoverUrl!!,
                    title = title!!,
                    badges = badges!!,
                    teacher = teacher!!,
                    durationInSeconds = durationInSeconds!!,
                    lessonCount = lessonCount!!,
                    viewer = viewer,
                    subcategory = subcategory
                  )
                }
                "ClassLesson" -> {
                  // ClassLesson branch. Its class key is stored under the name lessonClass and is
                  // optional, while description, durationInSeconds, rank and title are required.
                  var __typename: String? = typename
                  var id: String? = null
                  var lessonClass: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Class? = null
                  var description: String? = null
                  var durationInSeconds: Int? = null
                  var rank: Int? = null
                  var title: String? = null
                  var viewer: ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode.Viewer? = null

                  loop@while(true) {
                    when(reader.selectName(ClassLessonNode.RESPONSE_NAMES)) {
                      0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                      1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      // lessonClass is nullable here, so a lesson whose class is JSON null still
                      // parses. The nested Class adapter's own required fields apply only when an
                      // object is present.
                      2 -> lessonClass = ClassLessonNode.Class.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      3 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                      4 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                      5 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
                      6 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                      7 -> viewer = ClassLessonNode.Viewer.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // For a lesson with id l1, rank 2 and class null, the result carries lessonClass
                  // null. description, durationInSeconds and title are still required.
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode(
                    __typename = __typename!!,
                    id = id!!,
                    lessonClass = lessonClass,
                    description = description!!,
                    durationInSeconds = durationInSeconds!!,
                    rank = rank!!,
                    title = title!!,
                    viewer = viewer
                  )
                }
                else -> {
                  // Fallback for any other node typename. __typename is a non-null String from the
                  // start because readTypename already produced it, so no !! is needed.
                  var __typename: String = typename

                  loop@while(true) {
                    // OtherNode.RESPONSE_NAMES lists only __typename, so no other key of an
                    // unrecognised node is stored.
                    when(reader.selectName(OtherNode.RESPONSE_NAMES)) {
                      0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // The result holds only the typename. For example, a node typed Article yields
                  // OtherNode(__typename = Article).
                  ContentSectionQuery.Data.OtherContentSection.Items.Edge.OtherNode(
                    __typename = __typename
                  )
                }
              }
            }

            /**
             * Writes a node's fields without braces. The obj() wrapper in Edge.toJson supplies
             * them.
             */
            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: ContentSectionQuery.Data.OtherContentSection.Items.Edge.Node,
            ) {
              when(value) {
                is ContentSectionQuery.Data.OtherContentSection.Items.Edge.LearningPathNode -> {
                  writer.name("__typename")
                  StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                  writer.name("coverImage")
                  customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer,
                      customScalarAdapters, value.coverImage)
                  writer.name("title")
                  StringAdapter.toJson(writer, customScalarAdapters, value.title)
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                  writer.name("slug")
                  NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
                  writer.name("totalDuration")
                  NullableIntAdapter.toJson(writer, customScalarAdapters,
                      value.totalDuration)
                  writer.name("viewer")
                  LearningPathNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters,
                      value.viewer)
                  writer.name("items")
                  LearningPathNode.Items_2.obj().nullable().toJson(writer, customScalarAdapters,
                      value.items)
                }
                is ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassNode -> {
                  writer.name("__typename")
                  StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                  writer.name("sku")
                  StringAdapter.toJson(writer, customScalarAdapters, value.sku)
                  writer.name("defaultCoverUrl")
                  customScalarAdapters.responseAdapterFor<URI>(URL.type).toJson(writer,
                      customScalarAdapters, value.defaultCoverUrl)
                  writer.name("title")
                  StringAdapter.toJson(writer, customScalarAdapters, value.title)
                  writer.name("badges")
                  ClassNode.Badge.obj().list().toJson(writer, customScalarAdapters,
                      value.badges)
                  writer.name("teacher")
                  ClassNode.Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
                  writer.name("durationInSeconds")
                  IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
                  writer.name("lessonCount")
                  IntAdapter.toJson(writer, customScalarAdapters, value.lessonCount)
                  writer.name("viewer")
                  ClassNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters,
                      value.viewer)
                  writer.name("subcategory")
                  ClassNode.Subcategory.obj().nullable().toJson(writer, customScalarAdapters,
                      value.subcategory)
                }
                is ContentSectionQuery.Data.OtherContentSection.Items.Edge.ClassLessonNode -> {
                  writer.name("__typename")
                  StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                  // lessonClass is written back under the JSON key class, matching index 2 of
                  // ClassLessonNode.RESPONSE_NAMES, so the output can be read again by the
                  // ClassLesson branch.
                  writer.name("class")
                  ClassLessonNode.Class.obj().nullable().toJson(writer, customScalarAdapters,
                      value.lessonClass)
                  writer.name("description")
                  StringAdapter.toJson(writer, customScalarAdapters, value.description)
                  writer.name("durationInSeconds")
                  IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
                  writer.name("rank")
                  IntAdapter.toJson(writer, customScalarAdapters, value.rank)
                  writer.name("title")
                  StringAdapter.toJson(writer, customScalarAdapters, value.title)
                  writer.name("viewer")
                  ClassLessonNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters,
                      value.viewer)
                }
                is ContentSectionQuery.Data.OtherContentSection.Items.Edge.OtherNode -> {
                  // An OtherNode writes only its typename, so any other fields it had in the
                  // parsed JSON do not appear in the output.
                  writer.name("__typename")
                  StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                }
              }
            }
          }

          /**
           * Key list for the fallback node. Its single entry means selectName returns 0 only for
           * __typename.
           */
          object OtherNode {
            val RESPONSE_NAMES = listOf(
              "__typename"
            )
          }
        }

        // Paging state of the fallback section's connection: an optional endCursor and a required
        // hasNextPage flag.
        object PageInfo : Adapter<ContentSectionQuery.Data.OtherContentSection.Items.PageInfo> {
          val RESPONSE_NAMES = listOf(
            "endCursor",
            "hasNextPage"
          )

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              ContentSectionQuery.Data.OtherContentSection.Items.PageInfo {
            var endCursor: String? = null
            var hasNextPage: Boolean? = null

            loop@while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                // endCursor is read with NullableStringAdapter and may be null. hasNextPage uses
                // BooleanAdapter and is forced below.
                0 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
              }
            }

            // For {endCursor: null, hasNextPage: false} this returns PageInfo(endCursor = null,
            // hasNextPage = false). Leaving out hasNextPage throws at the !!.
            return ContentSectionQuery.Data.OtherContentSection.Items.PageInfo(
              endCursor = endCursor,
              hasNextPage = hasNextPage!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ContentSectionQuery.Data.OtherContentSection.Items.PageInfo,
          ) {
            writer.name("endCursor")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
            writer.name("hasNextPage")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
          }
        }
      }
    }

    /**
     * Key list for the recommended section, with five entries where OtherContentSection has four.
     * recommendationId sits at index 3 and pushes items to index 4, which the first branch of
     * ContentSection.fromJson relies on.
     */
    object RecommendedClassesSectionContentSection {
      val RESPONSE_NAMES = listOf(
        "__typename",
        "id",
        "title",
        "recommendationId",
        "items"
      )

      /**
       * Connection of the recommended section. Its fields and adapter chains match
       * OtherContentSection.Items, but it builds RecommendedClassesSectionContentSection model
       * types, so a change to one tree does not reach the other.
       */
      object Items : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items>
          {
        val RESPONSE_NAMES = listOf(
          "edges",
          "pageInfo"
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
            ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items {
          var edges: List<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge?>? = null
          var pageInfo: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.PageInfo? = null

          loop@while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
              // A null edges list and null elements are allowed, as in the fallback section. An
              // empty array [] gives an empty list.
              0 -> edges = Edge.obj().nullable().list().nullable().fromJson(reader,
                  customScalarAdapters)
              1 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
              else -> break@loop
            }
          }

          // pageInfo is required for recommended sections as well, so its absence throws here.
          return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items(
            edges = edges,
            pageInfo = pageInfo!!
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items,
        ) {
          writer.name("edges")
          Edge.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
          writer.name("pageInfo")
          PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        }

        // Edge of the recommended section: a required cursor and an optional node resolved by this
        // tree's own Node adapter.
        object Edge : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge> {
          val RESPONSE_NAMES = listOf(
            "cursor",
            "node"
          )

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge {
            var cursor: String? = null
            var node: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.Node? = null

            loop@while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
              }
            }

            // For {cursor: c2} alone, this builds an Edge with node null, since node has no !!.
            return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge(
              cursor = cursor!!,
              node = node
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge,
          ) {
            writer.name("cursor")
            StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
            writer.name("node")
            Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
          }

          /**
           * Lesson node key list for the recommended tree. Its order matches the fallback tree's
           * ClassLessonNode, with index 2 again holding the class key.
           */
          object ClassLessonNode {
            val RESPONSE_NAMES = listOf(
              "__typename",
              "id",
              "class",
              "description",
              "durationInSeconds",
              "rank",
              "title",
              "viewer"
            )

            /**
             * Parent class of a lesson in a recommended section. No typename is read here, and
             * viewer is the only optional field.
             */
            object Class : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class>
                {
              val RESPONSE_NAMES = listOf(
                "id",
                "badges",
                "teacher",
                "defaultCoverUrl",
                "durationInSeconds",
                "sku",
                "title",
                "viewer"
              )

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class {
                var id: String? = null
                var badges: List<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Badge>? = null
                var teacher: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Teacher? = null
                var defaultCoverUrl: URI? = null
                var durationInSeconds: Int? = null
                var sku: String? = null
                var title: String? = null
                var viewer: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    // badges is read as a non-null array of non-null badge objects, just as in the
                    // fallback tree.
                    1 -> badges = Badge.obj().list().fromJson(reader, customScalarAdapters)
                    2 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                    // The URI comes from the adapter registered for URL.type, so this field
                    // depends on customScalarAdapters supplying one.
                    3 -> defaultCoverUrl =
                        customScalarAdapters.responseAdapterFor<URI>(URL.type).fromJson(reader,
                        customScalarAdapters)
                    4 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                    5 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                    6 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                    7 -> viewer = Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                // Throws at the first !! whose field is still null. For example, a class object
                // missing sku fails here even if every other key is present.
                return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class(
                  id = id!!,
                  badges = badges!!,
                  teacher = teacher!!,
                  defaultCoverUrl = defaultCoverUrl!!,
                  durationInSeconds = durationInSeconds!!,
                  sku = sku!!,
                  title = title!!,
                  viewer = viewer
                )
              }

              // Writes the fields in RESPONSE_NAMES order through the same adapters used for
              // reading, including the URL scalar lookup for defaultCoverUrl.
              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class,
              ) {
                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)
                writer.name("badges")
                Badge.obj().list().toJson(writer, customScalarAdapters, value.badges)
                writer.name("teacher")
                Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
                writer.name("defaultCoverUrl")
                customScalarAdapters.responseAdapterFor<URI>(URL.type).toJson(writer,
                    customScalarAdapters, value.defaultCoverUrl)
                writer.name("durationInSeconds")
                IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
                writer.name("sku")
                StringAdapter.toJson(writer, customScalarAdapters, value.sku)
                writer.name("title")
                StringAdapter.toJson(writer, customScalarAdapters, value.title)
                writer.name("viewer")
                Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
              }

              // Badge of a lesson's class in the recommended tree. type is decoded by
              // ClassBadgeType_ResponseAdapter and is required.
              object Badge : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Badge>
                  {
                val RESPONSE_NAMES = listOf("type")

                override fun fromJson(reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters):
                    ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Badge {
                  var type: ClassBadgeType? = null

                  loop@while(true) {
                    when(reader.selectName(RESPONSE_NAMES)) {
                      0 -> type = ClassBadgeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Badge(
                    type = type!!
                  )
                }

                override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Badge,
                ) {
                  writer.name("type")
                  ClassBadgeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
                }
              }

              // Teacher reference for a lesson's class, reduced to a required id.
              object Teacher : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Teacher>
                  {
                val RESPONSE_NAMES = listOf("id")

                override fun fromJson(reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters):
                    ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Teacher {
                  var id: String? = null

                  loop@while(true) {
                    when(reader.selectName(RESPONSE_NAMES)) {
                      0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Teacher(
                    id = id!!
                  )
                }

                override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Teacher,
                ) {
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                }
              }

              // Viewer progress for a lesson's class. Both progressInSeconds and currentLesson
              // must be present whenever the object is.
              object Viewer : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer>
                  {
                val RESPONSE_NAMES = listOf(
                  "progressInSeconds",
                  "currentLesson"
                )

                override fun fromJson(reader: JsonReader,
                    customScalarAdapters: CustomScalarAdapters):
                    ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer {
                  var progressInSeconds: Int? = null
                  var currentLesson: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson? = null

                  loop@while(true) {
                    when(reader.selectName(RESPONSE_NAMES)) {
                      0 -> progressInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                      1 -> currentLesson = CurrentLesson.obj().fromJson(reader,
                          customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // An empty viewer object {} exits the loop at once and throws on
                  // progressInSeconds!!.
                  return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer(
                    progressInSeconds = progressInSeconds!!,
                    currentLesson = currentLesson!!
                  )
                }

                override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer,
                ) {
                  writer.name("progressInSeconds")
                  IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
                  writer.name("currentLesson")
                  CurrentLesson.obj().toJson(writer, customScalarAdapters, value.currentLesson)
                }

                /**
                 * The lesson currently in progress for the viewer. Its nested viewer uses this
                 * tree's Viewer_2.
                 */
                object CurrentLesson : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson>
                    {
                  val RESPONSE_NAMES = listOf(
                    "title",
                    "rank",
                    "durationInSeconds",
                    "viewer"
                  )

                  override fun fromJson(reader: JsonReader,
                      customScalarAdapters: CustomScalarAdapters):
                      ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson {
                    var title: String? = null
                    var rank: Int? = null
                    var durationInSeconds: Int? = null
                    var viewer: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2? = null

                    loop@while(true) {
                      when(reader.selectName(RESPONSE_NAMES)) {
                        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                        1 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
                        2 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                        3 -> viewer = Viewer_2.obj().nullable().fromJson(reader, customScalarAdapters)
                        else -> break@loop
                      }
                    }

                    // title, rank and durationInSeconds are forced. viewer may be null, for
                    // example when its key is absent.
                    return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson(
                      title = title!!,
                      rank = rank!!,
                      durationInSeconds = durationInSeconds!!,
                      viewer = viewer
                    )
                  }

                  override fun toJson(
                    writer: JsonWriter,
                    customScalarAdapters: CustomScalarAdapters,
                    `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson,
                  ) {
                    writer.name("title")
                    StringAdapter.toJson(writer, customScalarAdapters, value.title)
                    writer.name("rank")
                    IntAdapter.toJson(writer, customScalarAdapters, value.rank)
                    writer.name("durationInSeconds")
                    IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
                    writer.name("viewer")
                    Viewer_2.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
                  }

                  /**
                   * Innermost progress object, read with IntAdapter and required once the object
                   * is present.
                   */
                  object Viewer_2 : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2>
                      {
                    val RESPONSE_NAMES = listOf("progressInSeconds")

                    override fun fromJson(reader: JsonReader,
                        customScalarAdapters: CustomScalarAdapters):
                        ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2 {
                      var progressInSeconds: Int? = null

                      loop@while(true) {
                        when(reader.selectName(RESPONSE_NAMES)) {
                          0 -> progressInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                          else -> break@loop
                        }
                      }

                      return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2(
                        progressInSeconds = progressInSeconds!!
                      )
                    }

                    override fun toJson(
                      writer: JsonWriter,
                      customScalarAdapters: CustomScalarAdapters,
                      `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class.Viewer.CurrentLesson.Viewer_2,
                    ) {
                      writer.name("progressInSeconds")
                      IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
                    }
                  }
                }
              }
            }

            /**
             * Lesson-level viewer of the recommended tree, which selects only progressInSeconds.
             */
            object Viewer : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Viewer>
                {
              val RESPONSE_NAMES = listOf("progressInSeconds")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Viewer {
                var progressInSeconds: Int? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> progressInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Viewer(
                  progressInSeconds = progressInSeconds!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Viewer,
              ) {
                writer.name("progressInSeconds")
                IntAdapter.toJson(writer, customScalarAdapters, value.progressInSeconds)
              }
            }
          }

          /**
           * Class node key list for the recommended tree. Its eleven indices must stay aligned
           * with the when branches in the Class branch of Node.fromJson below.
           */
          object ClassNode {
            val RESPONSE_NAMES = listOf(
              "__typename",
              "id",
              "sku",
              "defaultCoverUrl",
              "title",
              "badges",
              "teacher",
              "durationInSeconds",
              "lessonCount",
              "viewer",
              "subcategory"
            )

            /**
             * Badge for recommended class nodes. It is a separate object from this tree's
             * ClassLessonNode.Class.Badge, although both read a single type key.
             */
            object Badge : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Badge> {
              val RESPONSE_NAMES = listOf("type")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Badge {
                var type: ClassBadgeType? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> type = ClassBadgeType_ResponseAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Badge(
                  type = type!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Badge,
              ) {
                writer.name("type")
                ClassBadgeType_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)
              }
            }

            /**
             * Optional subcategory of a recommended class node. displayName is required inside it.
             */
            object Subcategory : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Subcategory> {
              val RESPONSE_NAMES = listOf("displayName")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Subcategory {
                var displayName: String? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Subcategory(
                  displayName = displayName!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Subcategory,
              ) {
                writer.name("displayName")
                StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
              }
            }

            /**
             * Teacher of a recommended class node. headline and smallPictureUrl are optional; name
             * and id are required.
             */
            object Teacher : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Teacher> {
              val RESPONSE_NAMES = listOf(
                "name",
                "headline",
                "smallPictureUrl",
                "id"
              )

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Teacher {
                var name: String? = null
                var headline: String? = null
                var smallPictureUrl: URI? = null
                var id: String? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> headline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // A JSON null picture URL becomes null through nullable() before the URL
                    // adapter would run.
                    2 -> smallPictureUrl =
                        customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().fromJson(reader, customScalarAdapters)
                    3 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                // For {name: n2, headline: h, id: t2} with no picture key, the result is
                // Teacher(name = n2, headline = h, smallPictureUrl = null, id = t2).
                return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Teacher(
                  name = name!!,
                  headline = headline,
                  smallPictureUrl = smallPictureUrl,
                  id = id!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Teacher,
              ) {
                writer.name("name")
                StringAdapter.toJson(writer, customScalarAdapters, value.name)
                writer.name("headline")
                NullableStringAdapter.toJson(writer, customScalarAdapters, value.headline)
                writer.name("smallPictureUrl")
                customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer, customScalarAdapters, value.smallPictureUrl)
                writer.name("id")
                StringAdapter.toJson(writer, customScalarAdapters, value.id)
              }
            }

            /**
             * Saved-class flag for a recommended class node, required inside the object.
             */
            object Viewer : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Viewer> {
              val RESPONSE_NAMES = listOf("hasSavedClass")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Viewer {
                var hasSavedClass: Boolean? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> hasSavedClass = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Viewer(
                  hasSavedClass = hasSavedClass!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Viewer,
              ) {
                writer.name("hasSavedClass")
                BooleanAdapter.toJson(writer, customScalarAdapters, value.hasSavedClass)
              }
            }
          }

          /**
           * Learning path key list for the recommended tree. Index 7 (items) reads through Items_2
           * below.
           */
          object LearningPathNode {
            val RESPONSE_NAMES = listOf(
              "__typename",
              "coverImage",
              "title",
              "id",
              "slug",
              "totalDuration",
              "viewer",
              "items"
            )

            /**
             * Classes inside a recommended learning path, with a required totalCount and optional
             * edges.
             */
            object Items_2 : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2> {
              val RESPONSE_NAMES = listOf(
                "totalCount",
                "edges"
              )

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2 {
                var totalCount: Int? = null
                var edges: List<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2?>? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    1 -> edges = Edge_2.obj().nullable().list().nullable().fromJson(reader,
                        customScalarAdapters)
                    else -> break@loop
                  }
                }

                // totalCount and the number of edges are stored independently, and nothing here
                // compares them. So totalCount 5 with two edges is accepted as read.
                return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2(
                  totalCount = totalCount!!,
                  edges = edges
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2,
              ) {
                writer.name("totalCount")
                IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
                writer.name("edges")
                Edge_2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters,
                    value.edges)
              }

              // Cursorless edge of a learning path class connection. node is optional.
              object Edge_2 : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2>
                  {
                val RESPONSE_NAMES = listOf("node")

                override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                    ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2 {
                  var node: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node? = null

                  loop@while(true) {
                    when(reader.selectName(RESPONSE_NAMES)) {
                      0 -> node = Node.obj().nullable().fromJson(reader, customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2(
                    node = node
                  )
                }

                override fun toJson(
                  writer: JsonWriter,
                  customScalarAdapters: CustomScalarAdapters,
                  `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2,
                ) {
                  writer.name("node")
                  Node.obj().nullable().toJson(writer, customScalarAdapters, value.node)
                }

                /**
                 * Wraps the required class of a learning path edge.
                 */
                object Node : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node>
                    {
                  val RESPONSE_NAMES = listOf("class")

                  override fun fromJson(reader: JsonReader,
                      customScalarAdapters: CustomScalarAdapters):
                      ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node {
                    // Backtick-escaped like its twin in the fallback tree, since class is a Kotlin
                    // keyword.
                    var `class`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class? = null

                    loop@while(true) {
                      when(reader.selectName(RESPONSE_NAMES)) {
                        0 -> `class` = Class.obj().fromJson(reader, customScalarAdapters)
                        else -> break@loop
                      }
                    }

                    return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node(
                      `class` = `class`!!
                    )
                  }

                  override fun toJson(
                    writer: JsonWriter,
                    customScalarAdapters: CustomScalarAdapters,
                    `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node,
                  ) {
                    writer.name("class")
                    Class.obj().toJson(writer, customScalarAdapters, value.`class`)
                  }

                  /**
                   * Learning path class, holding only its required teacher.
                   */
                  object Class : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class>
                      {
                    val RESPONSE_NAMES = listOf("teacher")

                    override fun fromJson(reader: JsonReader,
                        customScalarAdapters: CustomScalarAdapters):
                        ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class {
                      var teacher: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher? = null

                      loop@while(true) {
                        when(reader.selectName(RESPONSE_NAMES)) {
                          0 -> teacher = Teacher.obj().fromJson(reader, customScalarAdapters)
                          else -> break@loop
                        }
                      }

                      return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class(
                        teacher = teacher!!
                      )
                    }

                    override fun toJson(
                      writer: JsonWriter,
                      customScalarAdapters: CustomScalarAdapters,
                      `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class,
                    ) {
                      writer.name("teacher")
                      Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
                    }

                    /**
                     * Innermost teacher of the recommended learning path tree, with a required id.
                     */
                    object Teacher : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher>
                        {
                      val RESPONSE_NAMES = listOf("id")

                      override fun fromJson(reader: JsonReader,
                          customScalarAdapters: CustomScalarAdapters):
                          ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher {
                        var id: String? = null

                        loop@while(true) {
                          when(reader.selectName(RESPONSE_NAMES)) {
                            0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                            else -> break@loop
                          }
                        }

                        return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher(
                          id = id!!
                        )
                      }

                      override fun toJson(
                        writer: JsonWriter,
                        customScalarAdapters: CustomScalarAdapters,
                        `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2.Edge_2.Node.Class.Teacher,
                      ) {
                        writer.name("id")
                        StringAdapter.toJson(writer, customScalarAdapters, value.id)
                      }
                    }
                  }
                }
              }
            }

            /**
             * Enrolment flag for a recommended learning path, required when the viewer object
             * exists.
             */
            object Viewer : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Viewer>
                {
              val RESPONSE_NAMES = listOf("isEnrolled")

              override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Viewer {
                var isEnrolled: Boolean? = null

                loop@while(true) {
                  when(reader.selectName(RESPONSE_NAMES)) {
                    0 -> isEnrolled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break@loop
                  }
                }

                return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Viewer(
                  isEnrolled = isEnrolled!!
                )
              }

              override fun toJson(
                writer: JsonWriter,
                customScalarAdapters: CustomScalarAdapters,
                `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Viewer,
              ) {
                writer.name("isEnrolled")
                BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnrolled)
              }
            }
          }

          /**
           * Node adapter for recommended edges. Its dispatch matches the fallback Node: the same
           * three typenames, LearningPath, Class and ClassLesson, plus an OtherNode branch for
           * everything else.
           */
          object Node : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.Node> {
            override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
                ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.Node {
              // The typename is read first so that the loop indexes into the right key list for
              // the chosen branch.
              val typename = reader.readTypename()

              return when(typename) {
                "LearningPath" -> {
                  // LearningPath branch, which requires __typename, title and id.
                  var __typename: String? = typename
                  var coverImage: URI? = null
                  var title: String? = null
                  var id: String? = null
                  var slug: String? = null
                  var totalDuration: Int? = null
                  var viewer: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Viewer? = null
                  var items: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode.Items_2? = null

                  loop@while(true) {
                    when(reader.selectName(LearningPathNode.RESPONSE_NAMES)) {
                      0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                      1 -> coverImage = customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().fromJson(reader,
                          customScalarAdapters)
                      2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                      3 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      4 -> slug = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                      5 -> totalDuration = NullableIntAdapter.fromJson(reader,
                          customScalarAdapters)
                      6 -> viewer = LearningPathNode.Viewer.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      7 -> items = LearningPathNode.Items_2.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // A path body with a non-null items object gets its class list from Items_2.
                  // With items null, the node keeps items null.
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode(
                    __typename = __typename!!,
                    coverImage = coverImage,
                    title = title!!,
                    id = id!!,
                    slug = slug,
                    totalDuration = totalDuration,
                    viewer = viewer,
                    items = items
                  )
                }
                "Class" -> {
                  // Class branch of the recommended tree. viewer and subcategory are the only
                  // optional fields.
                  var __typename: String? = typename
                  var id: String? = null
                  var sku: String? = null
                  var defaultCoverUrl: URI? = null
                  var title: String? = null
                  var badges: List<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Badge>? = null
                  var teacher: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Teacher? = null
                  var durationInSeconds: Int? = null
                  var lessonCount: Int? = null
                  var viewer: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Viewer? = null
                  var subcategory: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode.Subcategory? = null

                  loop@while(true) {
                    // Indices come from this tree's ClassNode.RESPONSE_NAMES. For example, the key
                    // teacher gives 6 and durationInSeconds gives 7.
                    when(reader.selectName(ClassNode.RESPONSE_NAMES)) {
                      0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                      1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      2 -> sku = StringAdapter.fromJson(reader, customScalarAdapters)
                      3 -> defaultCoverUrl = customScalarAdapters.responseAdapterFor<URI>(URL.type).fromJson(reader,
                          customScalarAdapters)
                      4 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                      5 -> badges = ClassNode.Badge.obj().list().fromJson(reader,
                          customScalarAdapters)
                      6 -> teacher = ClassNode.Teacher.obj().fromJson(reader, customScalarAdapters)
                      7 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                      8 -> lessonCount = IntAdapter.fromJson(reader, customScalarAdapters)
                      9 -> viewer = ClassNode.Viewer.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      10 -> subcategory = ClassNode.Subcategory.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // Any required field still null here, such as a teacher missing from the JSON,
                  // raises NullPointerException at its !!.
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode(
                    __typename = __typename!!,
                    id = id!!,
                    sku = sku!!,
                    defaultCoverUrl = defaultCoverUrl!!,
                    title = title!!,
                    badges = badges!!,
                    teacher = teacher!!,
                    durationInSeconds = durationInSeconds!!,
                    lessonCount = lessonCount!!,
                    viewer = viewer,
                    subcategory = subcategory
                  )
                }
                "ClassLesson" -> {
                  // ClassLesson branch. The class key fills lessonClass, which may be null.
                  var __typename: String? = typename
                  var id: String? = null
                  var lessonClass: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Class? = null
                  var description: String? = null
                  var durationInSeconds: Int? = null
                  var rank: Int? = null
                  var title: String? = null
                  var viewer: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode.Viewer? = null

                  loop@while(true) {
                    when(reader.selectName(ClassLessonNode.RESPONSE_NAMES)) {
                      0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                      1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                      2 -> lessonClass = ClassLessonNode.Class.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      3 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                      4 -> durationInSeconds = IntAdapter.fromJson(reader, customScalarAdapters)
                      5 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
                      6 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                      7 -> viewer = ClassLessonNode.Viewer.obj().nullable().fromJson(reader,
                          customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  // description, durationInSeconds, rank and title must be present. lessonClass
                  // and viewer may be null.
                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode(
                    __typename = __typename!!,
                    id = id!!,
                    lessonClass = lessonClass,
                    description = description!!,
                    durationInSeconds = durationInSeconds!!,
                    rank = rank!!,
                    title = title!!,
                    viewer = viewer
                  )
                }
                else -> {
                  // Fallback for unrecognised node typenames. It stores only __typename, which is
                  // already non-null.
                  var __typename: String = typename

                  loop@while(true) {
                    when(reader.selectName(OtherNode.RESPONSE_NAMES)) {
                      0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                      else -> break@loop
                    }
                  }

                  ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.OtherNode(
                    __typename = __typename
                  )
                }
              }
            }

            /**
             * Writes a recommended node according to its runtime class. __typename is written in
             * each branch, so reading the output back dispatches to the same model class.
             */
            override fun toJson(
              writer: JsonWriter,
              customScalarAdapters: CustomScalarAdapters,
              `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.Node,
            ) {
              when(value) {
                is ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.LearningPathNode -> {
                  writer.name("__typename")
                  StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                  writer.name("coverImage")
                  customScalarAdapters.responseAdapterFor<URI>(URL.type).nullable().toJson(writer,
                      customScalarAdapters, value.coverImage)
                  writer.name("title")
                  StringAdapter.toJson(writer, customScalarAdapters, value.title)
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                  writer.name("slug")
                  NullableStringAdapter.toJson(writer, customScalarAdapters, value.slug)
                  writer.name("totalDuration")
                  NullableIntAdapter.toJson(writer, customScalarAdapters,
                      value.totalDuration)
                  writer.name("viewer")
                  LearningPathNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters,
                      value.viewer)
                  writer.name("items")
                  LearningPathNode.Items_2.obj().nullable().toJson(writer, customScalarAdapters,
                      value.items)
                }
                is ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassNode -> {
                  writer.name("__typename")
                  StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                  writer.name("sku")
                  StringAdapter.toJson(writer, customScalarAdapters, value.sku)
                  writer.name("defaultCoverUrl")
                  customScalarAdapters.responseAdapterFor<URI>(URL.type).toJson(writer,
                      customScalarAdapters, value.defaultCoverUrl)
                  writer.name("title")
                  StringAdapter.toJson(writer, customScalarAdapters, value.title)
                  writer.name("badges")
                  ClassNode.Badge.obj().list().toJson(writer, customScalarAdapters,
                      value.badges)
                  writer.name("teacher")
                  ClassNode.Teacher.obj().toJson(writer, customScalarAdapters, value.teacher)
                  writer.name("durationInSeconds")
                  IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
                  writer.name("lessonCount")
                  IntAdapter.toJson(writer, customScalarAdapters, value.lessonCount)
                  writer.name("viewer")
                  ClassNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters,
                      value.viewer)
                  writer.name("subcategory")
                  ClassNode.Subcategory.obj().nullable().toJson(writer, customScalarAdapters,
                      value.subcategory)
                }
                is ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.ClassLessonNode -> {
                  writer.name("__typename")
                  StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                  writer.name("id")
                  StringAdapter.toJson(writer, customScalarAdapters, value.id)
                  // lessonClass goes out under the key class, keeping the read and write keys
                  // symmetric.
                  writer.name("class")
                  ClassLessonNode.Class.obj().nullable().toJson(writer, customScalarAdapters,
                      value.lessonClass)
                  writer.name("description")
                  StringAdapter.toJson(writer, customScalarAdapters, value.description)
                  writer.name("durationInSeconds")
                  IntAdapter.toJson(writer, customScalarAdapters, value.durationInSeconds)
                  writer.name("rank")
                  IntAdapter.toJson(writer, customScalarAdapters, value.rank)
                  writer.name("title")
                  StringAdapter.toJson(writer, customScalarAdapters, value.title)
                  writer.name("viewer")
                  ClassLessonNode.Viewer.obj().nullable().toJson(writer, customScalarAdapters,
                      value.viewer)
                }
                is ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.Edge.OtherNode -> {
                  writer.name("__typename")
                  StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
                }
              }
            }
          }

          /**
           * Fallback node key list for the recommended tree, holding only __typename.
           */
          object OtherNode {
            val RESPONSE_NAMES = listOf(
              "__typename"
            )
          }
        }

        // Paging state of the recommended connection, with the same shape as the fallback
        // PageInfo.
        object PageInfo : Adapter<ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.PageInfo> {
          val RESPONSE_NAMES = listOf(
            "endCursor",
            "hasNextPage"
          )

          override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
              ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.PageInfo {
            var endCursor: String? = null
            var hasNextPage: Boolean? = null

            loop@while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                0 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
              }
            }

            // hasNextPage is forced, while endCursor may be null. For example, {hasNextPage: true}
            // alone gives PageInfo(endCursor = null, hasNextPage = true).
            return ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.PageInfo(
              endCursor = endCursor,
              hasNextPage = hasNextPage!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            `value`: ContentSectionQuery.Data.RecommendedClassesSectionContentSection.Items.PageInfo,
          ) {
            writer.name("endCursor")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
            writer.name("hasNextPage")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
          }
        }
      }
    }

    /**
     * Entry point for reading the query data. The loop looks up keys in RESPONSE_NAMES, and the
     * contentSection value goes through obj().nullable(), so a null section is accepted and nested
     * parsing starts in ContentSection.fromJson.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ContentSectionQuery.Data {
      var contentSection: ContentSectionQuery.Data.ContentSection? = null

      loop@while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> contentSection = ContentSection.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // contentSection has no !!, so a response whose contentSection is null or absent still
      // yields Data(contentSection = null).
      return ContentSectionQuery.Data(
        contentSection = contentSection
      )
    }

    /**
     * Writes the single contentSection pair. A null section is written as a JSON null by the
     * nullable() wrapper.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ContentSectionQuery.Data,
    ) {
      writer.name("contentSection")
      ContentSection.obj().nullable().toJson(writer, customScalarAdapters, value.contentSection)
    }
  }
}
