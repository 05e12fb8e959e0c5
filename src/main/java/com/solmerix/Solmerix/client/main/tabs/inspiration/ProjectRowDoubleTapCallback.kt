/*
 * Adapts a tap-position callback to the like/unlike handler: the Offset is ignored and only the
 * stored row index reaches clickLikeUnlikeCallback.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.ui.geometry.Offset

internal class ProjectRowDoubleTapCallback(
  private val projectViewData: ProjectViewData,
  private val rowIndex: Int
) : (Offset) -> Unit {

  override fun invoke(
    offset: Offset
  ) {
    val callback = projectViewData.clickLikeUnlikeCallback
    val index = rowIndex

    callback.invoke(index)
  }
}
