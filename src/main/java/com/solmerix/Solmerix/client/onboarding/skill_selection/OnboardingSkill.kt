package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * One skill offered on the selection screen; its state is Compose state, so a tap redraws its
 * chip.
 */
class OnboardingSkill(val id: String, val name: String) {
  var state: OnboardingSkillState by mutableStateOf(OnboardingSkillState.UNSELECTED)
}
