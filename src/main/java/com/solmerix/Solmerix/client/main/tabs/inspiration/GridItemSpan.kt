/*
 * Gives every grid item a single-lane span, whatever its index or data, so no item stretches
 * across lanes.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

internal object GridItemSpan : Function2<Int, ProjectViewData, StaggeredGridItemSpan> {
    override fun invoke(index: Int, item: ProjectViewData): StaggeredGridItemSpan {
        return StaggeredGridItemSpan.SingleLane
    }
}
