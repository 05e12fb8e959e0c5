package com.solmerix.Solmerix.client.onboarding.skill_selection

/**
 * The screen's stages, in the order the bottom bar's heights are keyed by (ordinal 0 to 3).
 */
enum class SkillSelectionState {
  NO_SKILLS_SELECTED,
  SKILLS_SELECTED,
  SKILLS_SUBMISSION_STARTED,
  SKILLS_SUBMISSION_FINISHED,
}
