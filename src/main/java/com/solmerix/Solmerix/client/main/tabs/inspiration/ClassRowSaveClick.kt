/*
 * Click handler that passes the captured row index to the project's clickSaveUnsaveCallback, so
 * row 4 reports 4.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

internal class ClassRowSaveClick(
    private val projectViewData: ProjectViewData,
    private val rowIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        projectViewData.clickSaveUnsaveCallback.invoke(rowIndex)
    }
}
