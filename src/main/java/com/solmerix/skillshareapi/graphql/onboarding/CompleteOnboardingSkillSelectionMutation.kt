/*
 * Defines the CompleteOnboardingSkillSelection mutation, which sends an
 * OnboardingSkillSelectionInput and reads back a single success flag. The generated variables and
 * response adapters write the variables and parse the response. This class supplies the id, text
 * and name Apollo sends with them.
 */
package com.solmerix.skillshareapi.graphql.onboarding

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.solmerix.skillshareapi.graphql.onboarding.adapter.CompleteOnboardingSkillSelectionMutation_ResponseAdapter
import com.solmerix.skillshareapi.graphql.onboarding.adapter.CompleteOnboardingSkillSelectionMutation_VariablesAdapter
import com.solmerix.skillshareapi.graphql.type.OnboardingSkillSelectionInput

/**
 * Sends the skills a new member picked (and the ones left unpicked); the answer only says whether
 * it was taken.
 */
data class CompleteOnboardingSkillSelectionMutation(
  val input: OnboardingSkillSelectionInput
) : Mutation<CompleteOnboardingSkillSelectionMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun adapter(): ObjectAdapter<Data> =
    CompleteOnboardingSkillSelectionMutation_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter receives the whole mutation and writes its input under the name the
    // document's $input variable uses.
    CompleteOnboardingSkillSelectionMutation_VariablesAdapter.writeVariables(writer, customScalarAdapters, this)
  }

  /**
   * The root field carries no selections, unlike ContentSectionQuery's, so the compiled tree stops
   * at data.
   */
  override fun rootField(): CompiledField =
    CompiledField.Builder("data", com.solmerix.skillshareapi.graphql.type.Mutation.type).build()

  companion object {
    // The id differs from the operation name, so the two strings cannot stand in for each other
    // here.
    const val OPERATION_ID: String = "completeOnboardingSkillSelection-v1"

    /**
     * The schema's field is onboardingSkillSelection; the alias gives the response the name the
     * response adapter reads.
     */
    const val OPERATION_DOCUMENT: String =
      "mutation CompleteOnboardingSkillSelection(\$input: OnboardingSkillSelectionInput!) { completeOnboardingSkillSelection: onboardingSkillSelection(input: \$input) { success } }"

    const val OPERATION_NAME: String = "CompleteOnboardingSkillSelection"
  }

  /**
   * The property name follows the alias in the document rather than the schema's field name, and
   * it is non-null, so a parsed Data always holds a success value.
   */
  data class Data(
    val completeOnboardingSkillSelection: CompleteOnboardingSkillSelection
  ) : Mutation.Data {
    data class CompleteOnboardingSkillSelection(
      val success: Boolean
    )
  }
}
