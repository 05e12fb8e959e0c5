/*
 * Turns the unenroll mutation's variables into JSON for sending. toJson only delegates to
 * writeVariables, which writes one "input" entry using the input-type adapter. The reverse
 * direction is not supported: fromJson always throws.
 */
package com.solmerix.skillshareapi.graphql.learningPaths.adapter

import com.apollographql.apollo3.api.obj

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.solmerix.skillshareapi.graphql.learningPaths.UnEnrollUserOnToLearningPathMutation
import com.solmerix.skillshareapi.graphql.type.adapter.UnenrollFromLearningPathInput_InputAdapter

object UnEnrollUserOnToLearningPathMutation_VariablesAdapter : Adapter<UnEnrollUserOnToLearningPathMutation> {
  // Variables are only ever written, never read back.
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnEnrollUserOnToLearningPathMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UnEnrollUserOnToLearningPathMutation
  ) {
    // Both entry points produce the same output, so callers may use either one.
    writeVariables(writer, customScalarAdapters, value)
  }

  fun writeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UnEnrollUserOnToLearningPathMutation
  ) {
    // The key must match CompiledVariable("input") in
    // UnEnrollUserOnToLearningPathMutationSelections, or the argument would not be bound. No
    // beginObject is called here, so the caller must already have opened the variables object.
    writer.name("input")
    (UnenrollFromLearningPathInput_InputAdapter).obj().toJson(writer, customScalarAdapters, value.input)
  }
}
