/*
 * Keys each grid item as its uniqueKey, a colon and its index, so "p7" at index 3 gives "p7:3".
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

internal object GridItemKey : Function2<Int, ProjectViewData, Any> {
    override fun invoke(index: Int, item: ProjectViewData): Any = "${item.uniqueKey}:$index"
}
