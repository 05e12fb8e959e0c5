/*
 * Reruns SkillSelectionActivity.greeting with the captured activity, first name (which may be
 * null) and tablet flag. The captured changed flags are passed with bit 1 forced on, and the
 * incoming changed argument is ignored.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt

internal class GreetingLambda(
  private val activity: SkillSelectionActivity,
  private val firstName: String?,
  private val isTablet: Boolean,
  private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    SkillSelectionActivity.greeting(
      activity,
      firstName,
      isTablet,
      composer,
      RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
    )
  }
}
