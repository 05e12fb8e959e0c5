/*
 * Ignores the tap Offset and passes the stored row index to clickProjectCallback, which is read
 * again on each tap.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.ui.geometry.Offset

internal class ProjectRowTapCallback(
  private val projectViewData: ProjectViewData,
  private val rowIndex: Int
) : (Offset) -> Unit {

  override fun invoke(
    offset: Offset
  ) {
    val callback = projectViewData.clickProjectCallback
    val index = rowIndex

    callback.invoke(index)
  }
}
