/*
 * Draws the bottom bar for one SkillSelectionState, using the captured button modifier, text,
 * click handler, activity and tablet flag, and skips drawing when the state is known to be
 * unchanged.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class BottomBarStateLambda(
  private val buttonPaddingModifier: Modifier,
  private val onClick: Function0<Unit>,
  private val buttonText: String?,
  private val activity: SkillSelectionActivity,
  private val isTablet: Boolean
) : Function3<SkillSelectionState, Composer, Int, Unit> {
  override fun invoke(state: SkillSelectionState, composer: Composer, changed: Int) {
    var dirty = changed
    // When the caller left the state bits empty, the composer is asked instead: 4 marks the state
    // changed and 2 marks it unchanged.
    if ((changed and 0xe) == 0) {
      dirty = changed or (if (composer.changed(state)) 4 else 2)
    }
    // Example: changed 16 with an unchanged state gives dirty 18, which matches 18 under the mask,
    // so a skipping composer jumps to the group end.
    if ((dirty and 0x5b) == 18 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Submit button once skills are selected, progress while the submission runs
      composer.startReplaceableGroup(-1712232490)
      if (state == SkillSelectionState.SKILLS_SELECTED) {
        skillsButton(48, 0, composer, buttonPaddingModifier, buttonText, onClick, true)
      }
      composer.endReplaceableGroup()
      if (state == SkillSelectionState.SKILLS_SUBMISSION_STARTED) {
        SkillSelectionActivity.submissionProgress(activity, isTablet, composer, 64, 0)
      }
    }
  }
}
