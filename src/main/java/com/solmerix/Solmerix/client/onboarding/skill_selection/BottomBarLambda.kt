/*
 * Reruns SkillSelectionActivity.bottomBar with the captured activity, screen state, click handler
 * and tablet flag.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class BottomBarLambda(
  private val activity: SkillSelectionActivity,
  private val screenState: SkillSelectionState,
  private val onClick: Function0<Unit>,
  private val isTablet: Boolean,
  private val changedFlags: Int,
  private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Bit 1 is forced into the captured changed flags before updating them, and the incoming
    // changed argument is ignored.
    SkillSelectionActivity.bottomBar(
      activity,
      screenState,
      onClick,
      isTablet,
      composer,
      RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1),
      defaultFlags
    )
  }
}
