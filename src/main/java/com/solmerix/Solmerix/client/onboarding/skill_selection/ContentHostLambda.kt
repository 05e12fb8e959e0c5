/*
 * Reruns SkillSelectionActivity.content for the captured activity and view model. The captured
 * changed flags are passed with bit 1 forced on through updateChangedFlags, and the incoming
 * changed value is unused.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class ContentHostLambda(
  private val activity: SkillSelectionActivity,
  private val viewModel: SkillSelectionViewModel,
  private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    SkillSelectionActivity.content(
      activity,
      viewModel,
      composer,
      RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
    )
  }
}
