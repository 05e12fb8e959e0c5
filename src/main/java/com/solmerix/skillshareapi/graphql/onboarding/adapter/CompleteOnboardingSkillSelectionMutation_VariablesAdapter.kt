/*
 * Writes the mutation's variables as JSON, and only in that direction. toJson delegates to
 * writeVariables, which emits a single "input" entry whose value the input-type adapter serializes
 * as a nested object through obj().
 */
package com.solmerix.skillshareapi.graphql.onboarding.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.onboarding.CompleteOnboardingSkillSelectionMutation
import com.solmerix.skillshareapi.graphql.type.adapter.OnboardingSkillSelectionInput_InputAdapter

object CompleteOnboardingSkillSelectionMutation_VariablesAdapter : Adapter<CompleteOnboardingSkillSelectionMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompleteOnboardingSkillSelectionMutation {
    // Variables are never parsed back from a response, so reading them is refused outright.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompleteOnboardingSkillSelectionMutation) {
    writeVariables(writer, customScalarAdapters, value)
  }

  fun writeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompleteOnboardingSkillSelectionMutation) {
    // This is the only variable emitted, and no enclosing object is opened here, so the caller
    // must open it before this call.
    writer.name("input")
    OnboardingSkillSelectionInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
