/*
 * Reports content type 2 for every index, so all grid items share one type.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

class GridItemsIndexedType(private val items: List<ProjectViewData>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        val projectViewData = items[index]
        return 2
    }
}
