/*
 * Builds the lazy list's item content: a greeting with the view model's first name, then the
 * skills grid, both sized for phone or tablet.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

internal class ContentItemLambda(
  private val activity: SkillSelectionActivity,
  private val viewModel: SkillSelectionViewModel,
  private val isTablet: Boolean
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    scope: LazyItemScope,
    composer: Composer,
    changed: Int
  ) {
    // Skips when the changed bits show nothing new and the composer allows skipping.
    if ((changed and 0x51) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      SkillSelectionActivity.greeting(activity, viewModel.firstName, isTablet, composer, 512)
      skillsGrid(viewModel.skills, isTablet, composer, 8, 0)
    }
  }
}
