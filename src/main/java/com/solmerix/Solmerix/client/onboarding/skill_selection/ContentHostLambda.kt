package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

/**
 * Restart block for content. It replays the call with the same view model and forces it to
 * recompose.
 */
internal class ContentHostLambda(
  private val `$tmp0_rcvr`: SkillSelectionActivity,
  private val `$viewModel`: SkillSelectionViewModel,
  private val `$$changed`: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    SkillSelectionActivity.content(
      `$tmp0_rcvr`,
      `$viewModel`,
      composer,
      RecomposeScopeImplKt.updateChangedFlags(`$$changed` or 1)
    )
  }
}
