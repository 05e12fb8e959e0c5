/*
 * Reports the stored row index to contentBecameVisibleCallback when invoked.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

internal class ProjectRowVisibleCallback(
  private val projectViewData: ProjectViewData,
  private val rowIndex: Int
) : () -> Unit {

  override fun invoke() {
    projectViewData.contentBecameVisibleCallback.invoke(rowIndex)
  }
}
