/*
 * Forwards a click to clickShareCallback with the stored row index.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

internal class ProjectRowShareCallback(
  private val projectViewData: ProjectViewData,
  private val rowIndex: Int
) : () -> Unit {

  override fun invoke() {
    projectViewData.clickShareCallback.invoke(rowIndex)
  }
}
