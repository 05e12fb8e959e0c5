/*
 * Holds the OnboardingState object type, built without interfaces; onboardingStateType returns the
 * same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class OnboardingState {
  companion object {
    public val type: ObjectType = ObjectType.Builder("OnboardingState").build()
    val onboardingStateType: ObjectType get() = type
  }
}
