/*
 * Writes the enrolled-learning-paths query's variables for a request. The only variable is the
 * optional "after" cursor. Reading variables back is not supported.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional
import com.solmerix.skillshareapi.graphql.learningPaths.GetEnrolledLearningPathsQuery

object GetEnrolledLearningPathsQuery_VariablesAdapter : Adapter<GetEnrolledLearningPathsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetEnrolledLearningPathsQuery {
    // Variables only go outward, so any attempt to parse them throws this exception.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetEnrolledLearningPathsQuery,
  ) {
    // Delegates to writeVariables. The caller opens the surrounding JSON object.
    writeVariables(writer, customScalarAdapters, value)
  }

  fun writeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetEnrolledLearningPathsQuery,
  ) {
    // Optional.Absent leaves the key out entirely, while Present(null) writes "after": null, so
    // the two cases produce different JSON.
    if (value.after is Optional.Present) {
      writer.name("after")
      // optional() unwraps the Present value before NullableStringAdapter writes it, which allows
      // a null string.
      NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.after)
    }
  }
}
