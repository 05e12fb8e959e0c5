/*
 * Receives the LazyListScope and passes it to a_2.l, together with a ComposableLambdaImpl that
 * wraps a ContentItemLambda for the greeting and skills grid. A new item lambda is built on every
 * invocation.
 */
package com.solmerix.Solmerix.client.onboarding.skill_selection

import androidx.compose.foundation.a_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl

internal class ContentLazyColumnLambda(
  private val activity: SkillSelectionActivity,
  private val viewModel: SkillSelectionViewModel,
  private val isTablet: Boolean
) : Function1<LazyListScope, Unit> {
  override fun invoke(scope: LazyListScope) {
    val itemContent = ContentItemLambda(activity, viewModel, isTablet)
    a_2.l(scope, null, ComposableLambdaImpl(-599753880, itemContent, true), 3)
  }
}
