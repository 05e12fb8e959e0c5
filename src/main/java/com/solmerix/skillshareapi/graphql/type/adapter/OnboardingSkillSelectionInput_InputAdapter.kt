/*
 * Writes an OnboardingSkillSelectionInput as JSON: clientMutationId when present, then a
 * skillSelections array whose elements are encoded by SkillSelection_InputAdapter. Decoding throws
 * IllegalStateException, since the type is input-only.
 */
package com.solmerix.skillshareapi.graphql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ListAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.solmerix.skillshareapi.graphql.type.OnboardingSkillSelectionInput

object OnboardingSkillSelectionInput_InputAdapter : Adapter<OnboardingSkillSelectionInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters) =
      throw IllegalStateException("Input type used in output position")

  /**
   * Fields are written as bare pairs; the caller opens the object around them.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnboardingSkillSelectionInput) {
    if (value.clientMutationId is Optional.Present) {
      writer.name("clientMutationId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.clientMutationId)
    }
    writer.name("skillSelections")
    // Each element is wrapped in obj() for its own braces and in nullable() so a null element is
    // written as null; for example, one selection and one null give [{...},null]. The list itself
    // has no nullable() wrapper.
    ListAdapter(SkillSelection_InputAdapter.obj().nullable()).toJson(writer, customScalarAdapters, value.skillSelections)
  }
}
