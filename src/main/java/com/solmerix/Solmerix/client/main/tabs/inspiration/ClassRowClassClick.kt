/*
 * Click handler that passes the captured row index to the project's clickClassCallback.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

internal class ClassRowClassClick(
    private val projectViewData: ProjectViewData,
    private val rowIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        projectViewData.clickClassCallback.invoke(rowIndex)
    }
}
