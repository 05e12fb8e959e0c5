/*
 * Converts the JSON response of the enroll-user-on-to-learning-path mutation to and from nested
 * Kotlin objects, with one Apollo Adapter per level: Data, EnrollUserOnToLearningPath,
 * LearningPath and Viewer. Each fromJson loops over the fields of the current JSON object and
 * keeps those listed in its RESPONSE_NAMES. It passes each nested object to the next adapter
 * wrapped in obj() and nullable(), so a JSON null at any level becomes a null property and nothing
 * below it is read. toJson walks the same chain in the same order and writes each name before its
 * value. The only leaf value is the viewer's isEnrolled boolean, and parsing fails if it is
 * absent.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.learningPaths.EnrollUserOnToLearningPathMutation

/**
 * Holds the Data adapter and has no state of its own.
 */
class EnrollUserOnToLearningPathMutation_ResponseAdapter {
  object Data : Adapter<EnrollUserOnToLearningPathMutation.Data> {
    /**
     * Names this level recognizes. selectName returns an index into this list, so the list order
     * must match the when branches below.
     */
    val RESPONSE_NAMES: List<String> = listOf("enrollUserOnToLearningPath")

    override fun fromJson(reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters): EnrollUserOnToLearningPathMutation.Data {
      var enrollUserOnToLearningPath: EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath? = null

      // Reads fields until selectName gives an index outside RESPONSE_NAMES, for instance at the
      // end of the object. A field that never appears keeps its null default.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            // obj() opens and closes the nested JSON object around EnrollUserOnToLearningPath's
            // own loop. nullable() turns an explicit JSON null into a null property instead of
            // handing it to that loop.
            enrollUserOnToLearningPath = EnrollUserOnToLearningPath.obj().nullable().fromJson(reader, customScalarAdapters)
          }
          else -> break
        }
      }
      return EnrollUserOnToLearningPathMutation.Data(
        enrollUserOnToLearningPath = enrollUserOnToLearningPath
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EnrollUserOnToLearningPathMutation.Data,
    ) {
      // Only the name/value pair is written here. The enclosing object must already be open, in
      // the way obj() opens it for the nested adapters below.
      writer.name("enrollUserOnToLearningPath")
      EnrollUserOnToLearningPath.obj().nullable().toJson(writer, customScalarAdapters, value.enrollUserOnToLearningPath)
    }

    object EnrollUserOnToLearningPath : Adapter<EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath> {
      val RESPONSE_NAMES: List<String> = listOf("learningPath")

      override fun fromJson(reader: JsonReader,
          customScalarAdapters: CustomScalarAdapters): EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath {
        var learningPath: EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath? = null

        while(true) {
          when(reader.selectName(RESPONSE_NAMES)) {
            0 -> {
              // Same pattern one level down. A null learningPath ends the descent, so viewer is
              // never read.
              learningPath = LearningPath.obj().nullable().fromJson(reader, customScalarAdapters)
            }
            else -> break
          }
        }
        return EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath(
          learningPath = learningPath
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath,
      ) {
        writer.name("learningPath")
        LearningPath.obj().nullable().toJson(writer, customScalarAdapters, value.learningPath)
      }

      object LearningPath : Adapter<EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath> {
        val RESPONSE_NAMES: List<String> = listOf("viewer")

        override fun fromJson(reader: JsonReader,
            customScalarAdapters: CustomScalarAdapters): EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath {
          var viewer: EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath.Viewer? = null

          while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
              0 -> {
                // Viewer is the last object level, and a null here leaves no isEnrolled to check.
                viewer = Viewer.obj().nullable().fromJson(reader, customScalarAdapters)
              }
              else -> break
            }
          }
          return EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath(
            viewer = viewer
          )
        }

        override fun toJson(
          writer: JsonWriter,
          customScalarAdapters: CustomScalarAdapters,
          value: EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath,
        ) {
          writer.name("viewer")
          Viewer.obj().nullable().toJson(writer, customScalarAdapters, value.viewer)
        }

        object Viewer : Adapter<EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath.Viewer> {
          val RESPONSE_NAMES: List<String> = listOf("isEnrolled")

          override fun fromJson(reader: JsonReader,
              customScalarAdapters: CustomScalarAdapters): EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath.Viewer {
            var isEnrolled: Boolean? = null

            while(true) {
              when(reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                  // Unlike the object fields above, this leaf has no nullable() wrapper, because
                  // the Viewer model's isEnrolled is non-null.
                  isEnrolled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> break
              }
            }
            // If isEnrolled never appeared in the object, the !! throws NullPointerException, so a
            // Viewer with a missing flag is never built.
            return EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath.Viewer(
              isEnrolled = isEnrolled!!
            )
          }

          override fun toJson(
            writer: JsonWriter,
            customScalarAdapters: CustomScalarAdapters,
            value: EnrollUserOnToLearningPathMutation.Data.EnrollUserOnToLearningPath.LearningPath.Viewer,
          ) {
            writer.name("isEnrolled")
            BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnrolled)
          }
        }
      }
    }
  }
}
