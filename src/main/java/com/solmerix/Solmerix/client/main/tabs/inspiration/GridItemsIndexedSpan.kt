/*
 * Turns an index into a span by passing the index and items[index] to the stored span function;
 * with GridItemSpan, every index gets SingleLane.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

class GridItemsIndexedSpan(
    private val items: List<ProjectViewData>,
    private val span: Function2<Int, ProjectViewData, StaggeredGridItemSpan>
) : Function1<Int, StaggeredGridItemSpan> {
    override fun invoke(index: Int): StaggeredGridItemSpan {
        return span.invoke(index, items[index])
    }
}
