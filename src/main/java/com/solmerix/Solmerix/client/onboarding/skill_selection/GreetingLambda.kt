package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

/**
 * Restart block for greeting. It replays the call with the captured first name and tablet flag,
 * forced so it runs.
 */
internal class GreetingLambda(
  private val `$tmp0_rcvr`: SkillSelectionActivity,
  private val `$firstName`: String?,
  private val `$isTablet`: Boolean,
  private val `$$changed`: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    SkillSelectionActivity.greeting(
      `$tmp0_rcvr`,
      `$firstName`,
      `$isTablet`,
      composer,
      RecomposeScopeImplKt.updateChangedFlags(`$$changed` or 1)
    )
  }
}
