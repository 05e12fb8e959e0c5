/*
 * Holds every argument ProjectRow needs and renders ProjectRow from invoke, so the row can be
 * passed around as a single object.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal class ProjectRowContent(
  private val horizPadding: Float,
  private val projectViewData: ProjectViewData,
  private val impressionResetKey: Int,
  private val rowIndex: Int,
  private val lazyListState: LazyListState,
  private val lazyGridState: LazyStaggeredGridState
) {

  @Composable
  operator fun invoke() {
    // Dp(horizPadding) wraps the raw float, so 16f becomes 16.dp; the other arguments pass through
    // unchanged.
    ProjectRow(Dp(horizPadding), projectViewData, impressionResetKey, rowIndex, lazyListState, lazyGridState)
  }
}
