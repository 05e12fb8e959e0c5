/*
 * Converts the complete-onboarding-skill-selection mutation's response between JSON and
 * CompleteOnboardingSkillSelectionMutation.Data. The outer Data adapter reads the single top-level
 * field and passes its object to the nested CompleteOnboardingSkillSelection adapter, which reads
 * the Boolean success flag. toJson takes the same path in reverse. Both readers gather fields into
 * nullable locals and build the result only after the loop ends, failing if a required field never
 * arrived.
 */
package com.solmerix.skillshareapi.graphql.onboarding.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.onboarding.CompleteOnboardingSkillSelectionMutation

object CompleteOnboardingSkillSelectionMutation_ResponseAdapter {
  object Data : Adapter<CompleteOnboardingSkillSelectionMutation.Data> {
    val RESPONSE_NAMES = listOf<String>("completeOnboardingSkillSelection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompleteOnboardingSkillSelectionMutation.Data {
      var _completeOnboardingSkillSelection: CompleteOnboardingSkillSelectionMutation.Data.CompleteOnboardingSkillSelection? = null
      while (true) {
        // Only index 0 is a field this adapter knows; any other result from selectName breaks the
        // loop and ends the read of this object.
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so that it consumes the surrounding object braces,
          // leaving the inner adapter to read fields only.
          0 -> _completeOnboardingSkillSelection = CompleteOnboardingSkillSelection.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws a NullPointerException when the response lacked the field, because the
      // property is non-null.
      return CompleteOnboardingSkillSelectionMutation.Data(
        completeOnboardingSkillSelection = _completeOnboardingSkillSelection!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompleteOnboardingSkillSelectionMutation.Data) {
      // Only the name and value are written here; the enclosing object's begin and end are
      // expected to come from an obj() wrapper around this adapter.
      writer.name("completeOnboardingSkillSelection")
      CompleteOnboardingSkillSelection.obj().toJson(writer, customScalarAdapters, value.completeOnboardingSkillSelection)
    }

    object CompleteOnboardingSkillSelection : Adapter<CompleteOnboardingSkillSelectionMutation.Data.CompleteOnboardingSkillSelection> {
      val RESPONSE_NAMES = listOf<String>("success")

      override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompleteOnboardingSkillSelectionMutation.Data.CompleteOnboardingSkillSelection {
        var _success: Boolean? = null
        while (true) {
          when (reader.selectName(RESPONSE_NAMES)) {
            0 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
            else -> break
          }
        }
        // If "success" was missing from the object, _success is still null and the !! throws.
        return CompleteOnboardingSkillSelectionMutation.Data.CompleteOnboardingSkillSelection(
          success = _success!!
        )
      }

      override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompleteOnboardingSkillSelectionMutation.Data.CompleteOnboardingSkillSelection) {
        writer.name("success")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.success)
      }
    }
  }
}
