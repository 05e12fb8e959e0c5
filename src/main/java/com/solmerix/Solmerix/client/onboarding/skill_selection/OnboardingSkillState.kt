package com.solmerix.Solmerix.client.onboarding.skill_selection

/**
 * Whether one skill on the selection screen is picked.
 */
enum class OnboardingSkillState {
  UNSELECTED,
  SELECTED,
}
