/*
 * Writes the enroll mutation's variables as JSON for a request. The only variable is "input",
 * which is serialized by the input-type adapter. Reading variables back is not supported.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.learningPaths.EnrollUserOnToLearningPathMutation
import com.solmerix.skillshareapi.graphql.type.adapter.EnrollUserOnToLearningPathInput_InputAdapter

object EnrollUserOnToLearningPathMutation_VariablesAdapter : Adapter<EnrollUserOnToLearningPathMutation> {
  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): EnrollUserOnToLearningPathMutation {
    // Variables only go outward, so any attempt to parse them throws this exception.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EnrollUserOnToLearningPathMutation,
  ) {
    // Delegates directly to writeVariables. The object around the variables must be opened by the
    // caller.
    writeVariables(writer, customScalarAdapters, value)
  }

  fun writeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: EnrollUserOnToLearningPathMutation,
  ) {
    writer.name("input")
    // obj() wraps the input adapter so that value.input is written as a nested JSON object under
    // "input".
    EnrollUserOnToLearningPathInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
