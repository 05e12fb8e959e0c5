package com.solmerix.Solmerix.client.onboarding.skill_selection

/**
 * The two targets of a skills button's color transition.
 */
enum class ButtonState {
  ENABLED,
  DISABLED,
}
