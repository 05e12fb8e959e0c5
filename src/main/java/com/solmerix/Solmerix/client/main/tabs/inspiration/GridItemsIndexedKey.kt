/*
 * Turns an index into a key by passing the index and items[index] to the stored key function.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

class GridItemsIndexedKey(
    private val items: List<ProjectViewData>,
    private val key: Function2<Int, ProjectViewData, Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
