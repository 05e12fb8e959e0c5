/*
 * Renders the phone preview inside SolmerixTheme within a restart group, taking its content from
 * PreviewPhoneLightThemeContentLambda for the captured activity.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal class PreviewPhoneLightThemeLambda(
  private val activity: SkillSelectionActivity,
  private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // This is computed before the group opens, so the rescheduled copy carries the captured flags
    // with bit 1 set.
    val updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changedFlags or 1)
    val restartComposer = composer.startRestartGroup(-1832882841)
    SolmerixTheme(
      null,
      ComposableLambdaKt.b(restartComposer, 2035185944, PreviewPhoneLightThemeContentLambda(activity)),
      restartComposer,
      48,
      1
    )
    // Recompose with a fresh copy of this lambda
    restartComposer.endRestartGroup()?.updateScope(PreviewPhoneLightThemeLambda(activity, updatedChanged))
  }
}
