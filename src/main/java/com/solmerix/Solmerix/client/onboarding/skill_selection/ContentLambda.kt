/*
 * Lays out the skill selection screen as a column: a lazy list holding the greeting and skills
 * grid, followed by the bottom bar driven by the current screen state. The screen width from
 * LocalConfiguration picks tablet or phone sizing, and that choice flows into both the list
 * content and the bottom bar. The bottom bar's click is a function reference to the view model's
 * onSubmission, so a tap starts the submission flow.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import android.support.v4.media.a_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

internal class ContentLambda(
  private val activity: SkillSelectionActivity,
  screenState: MutableState<SkillSelectionState>,
  private val viewModel: SkillSelectionViewModel
) : Function2<Composer, Int, Unit> {
  /**
   * Held as a read-only State, so reading value inside invoke ties this content's recomposition to
   * screen state changes.
   */
  private val screenState: State<SkillSelectionState> = screenState

  override fun invoke(composer: Composer, changed: Int) {
    // Skips when no parameter changed and the composer permits skipping.
    if ((changed and 0xb) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val columnModifier = SizeKt.c
      composer.startReplaceableGroup(-483455358)
      val measurePolicy = ColumnKt.a(Arrangement.Top, Alignment.Start, composer)
      composer.startReplaceableGroup(-1323940314)
      val compositeKeyHash = composer.compoundKeyHash
      val localMap = composer.currentCompositionLocalMap
      val factory = ComposeUiNode.Constructor
      val skippableContent = LayoutKt.c(columnModifier)
      // A node can only be created when an applier is present, so composition fails at once
      // without one.
      if (composer.applier == null) {
        ComposablesKt.invalidApplier()
        throw NullPointerException()
      }
      composer.startReusableNode()
      // The first composition creates a new layout node, and later passes reuse the existing node.
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      Updater.b(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
      Updater.b(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      // The key hash is written only on insertion or when the remembered value differs, which
      // avoids repeating the same node update.
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        a_2.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
      }
      androidx.compose.foundation.a_2.B(
          0, skippableContent, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
      // Tablet layout when the screen is at least 720dp wide
      val isTablet: Boolean =
          composer.consume(LocalConfiguration).screenWidthDp >= 720
      val listState = LazyListStateKt.a(composer)
      val centerHorizontally = Alignment.CenterHorizontally
      // A tablet fills the size and centers the list, while a phone gets 16dp of horizontal
      // padding and no vertical padding.
      val skillsGridModifier =
          (if (isTablet) {
            with(ColumnScopeInstance) { SizeKt.a.align(centerHorizontally) }
          } else {
            Modifier.padding(16.dp, 0.dp)
          })
      LazyColumn(
          androidx.compose.foundation.a_2.I(skillsGridModifier), listState, null, false,
          null, centerHorizontally, null, false, ContentLazyColumnLambda(
          activity,
          viewModel, isTablet), composer, 196608, 220)
      // The reference carries the view model as its receiver, so each tap runs
      // SubmissionFunctionReference.invoke against that view model.
      SkillSelectionActivity.bottomBar(activity, screenState.value, SubmissionFunctionReference(0, viewModel,
          SkillSelectionViewModel::class.java, "onSubmission", "onSubmission()V", 0), isTablet, composer, 4096, 0)
      androidx.compose.foundation.a_2.D(composer)
    }
  }
}
