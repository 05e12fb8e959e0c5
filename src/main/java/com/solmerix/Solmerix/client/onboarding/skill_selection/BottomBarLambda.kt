package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

/**
 * Restart block for bottomBar. It replays the call with the captured arguments and marks the flags
 * forced, so the call is not skipped.
 */
internal class BottomBarLambda(
  private val `$tmp0_rcvr`: SkillSelectionActivity,
  private val `$screenState`: SkillSelectionState,
  private val `$onClick`: Function0<Unit>,
  private val `$isTablet`: Boolean,
  private val `$$changed`: Int,
  private val `$$default`: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    SkillSelectionActivity.bottomBar(
      `$tmp0_rcvr`,
      `$screenState`,
      `$onClick`,
      `$isTablet`,
      composer,
      RecomposeScopeImplKt.updateChangedFlags(`$$changed` or 1),
      `$$default`
    )
  }
}
