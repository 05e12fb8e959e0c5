/*
 * Reads and writes the JSON response of the unenroll mutation. The Data adapter handles the
 * top-level "unenrollFromLearningPath" field and hands its object to the nested
 * UnenrollFromLearningPath adapter, which reads a single nullable "success" boolean. Both fromJson
 * methods loop on selectName until it returns something other than 0, then build the result from
 * whatever was collected. Each toJson writes the same field names in the same order, so writing a
 * value and reading it back gives the same structure.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.adapter

import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.learningPaths.UnEnrollUserOnToLearningPathMutation

object UnEnrollUserOnToLearningPathMutation_ResponseAdapter {
  object Data : Adapter<UnEnrollUserOnToLearningPathMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("unenrollFromLearningPath")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnEnrollUserOnToLearningPathMutation.Data {
      // Starts as null, so a response that never reaches index 0 yields Data with a null
      // unenrollFromLearningPath rather than an error.
      var unenrollFromLearningPath: UnEnrollUserOnToLearningPathMutation.Data.UnenrollFromLearningPath? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() adapts the nested object and nullable() lets a JSON null come back as Kotlin
          // null without calling the inner adapter.
          0 -> unenrollFromLearningPath = ((UnenrollFromLearningPath).obj()).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UnEnrollUserOnToLearningPathMutation.Data(
        unenrollFromLearningPath = unenrollFromLearningPath
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UnEnrollUserOnToLearningPathMutation.Data
    ) {
      // The name must be written before its value; the caller is expected to have opened the
      // enclosing JSON object.
      writer.name("unenrollFromLearningPath")
      ((UnenrollFromLearningPath).obj()).nullable().toJson(writer, customScalarAdapters, value.unenrollFromLearningPath)
    }

    object UnenrollFromLearningPath : Adapter<UnEnrollUserOnToLearningPathMutation.Data.UnenrollFromLearningPath> {
      val RESPONSE_NAMES: List<String> = listOf("success")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnEnrollUserOnToLearningPathMutation.Data.UnenrollFromLearningPath {
        // Remains null when the key is absent or its value is JSON null, because
        // NullableBooleanAdapter accepts both.
        var success: Boolean? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        return UnEnrollUserOnToLearningPathMutation.Data.UnenrollFromLearningPath(
          success = success
        )
      }

      override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: UnEnrollUserOnToLearningPathMutation.Data.UnenrollFromLearningPath
      ) {
        writer.name("success")
        // A null success is written as JSON null, mirroring how fromJson accepts it.
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
      }
    }
  }
}
