/*
 * Forwards a click that has no arguments to clickLikeUnlikeCallback, passing the stored row index.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

internal class ProjectRowLikeClickCallback(
  private val projectViewData: ProjectViewData,
  private val rowIndex: Int
) : () -> Unit {

  override fun invoke() {
    projectViewData.clickLikeUnlikeCallback.invoke(rowIndex)
  }
}
