/*
 * Holds the OnboardingSkillSelectionPayload object type, built without interfaces;
 * onboardingSkillSelectionPayloadType returns the same instance as type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class OnboardingSkillSelectionPayload {
  companion object {
    public val type: ObjectType = ObjectType.Builder("OnboardingSkillSelectionPayload").build()
    val onboardingSkillSelectionPayloadType: ObjectType get() = type
  }
}
