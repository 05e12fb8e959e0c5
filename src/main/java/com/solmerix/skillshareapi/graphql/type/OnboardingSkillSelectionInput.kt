/*
 * Onboarding mutation input where skillSelections is required and clientMutationId defaults to
 * Absent.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.Optional

data class OnboardingSkillSelectionInput(
  val clientMutationId: Optional<String?> = Optional.Absent,
  val skillSelections: List<SkillSelection>,
)
