/*
 * Builds the single-column inspiration feed as a lazy-list receiver: an empty header, one item per
 * project stacking author, project and class rows between fixed spacers, and a footer given the
 * end-of-list callback. Content types 1, 2 and 3 keep these three kinds of item from reusing each
 * other's compositions.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.R

internal class SingleColumnInspirationListContent(
  private val projects: List<ProjectViewData>,
  private val impressionResetKey: Int,
  private val lazyListState: LazyListState,
  private val reachedEndOfListCallback: () -> Unit,
) : LazyListScope.() -> Unit {

  override fun LazyListScope.invoke() {
    item(key = "header", contentType = 1) {
    }
    items(
      count = projects.size,
      key = { index -> "${projects[index].uniqueKey}:$index" },
      contentType = { 2 }
    ) { index ->
      val project = projects[index]
      // Resolved once per item, so all three rows share the same horizontal inset.
      val horizontalPadding = dimensionResource(id = R.dimen.inspiration_horizontal_padding)
      authorRow(
        horizontalPadding = horizontalPadding,
        project = project,
      )
      Spacer(modifier = Modifier.size(8.dp))
      projectRow(
        horizontalPadding = horizontalPadding,
        project = project,
        impressionResetKey = impressionResetKey,
        positionId = index,
        lazyListState = lazyListState
      )
      Spacer(modifier = Modifier.size(16.dp))
      classRow(
        horizontalPadding = horizontalPadding,
        project = project,
        positionId = index,
      )
      Spacer(modifier = Modifier.size(48.dp))
    }
    item(key = "footer", contentType = 3) {
      footer(
        impressionResetKey = impressionResetKey,
        lazyListState = lazyListState,
        null,
        reachedEndOfListCallback = reachedEndOfListCallback,
      )
      Spacer(modifier = Modifier.size(124.dp))
    }
  }
}
