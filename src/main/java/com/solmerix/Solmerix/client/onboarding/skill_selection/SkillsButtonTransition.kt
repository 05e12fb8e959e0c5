package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * The animated colors of a skills button, kept as State so each frame's value is read.
 */
class SkillsButtonTransition(
  val textColor: State<Color>,
  val backgroundColor: State<Color>,
)
