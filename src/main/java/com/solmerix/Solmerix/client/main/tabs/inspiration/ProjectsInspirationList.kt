/*
 * Adds an inspiration feed to a lazy staggered grid: a header, one single-lane item per project
 * keyed by its id, and a footer. Each project and the footer attach ItemImpression to the same
 * grid state. A project reports its index through onImpression, and the footer fires the
 * end-of-list callback. impressionResetKey is passed to every impression, so changing it lets each
 * one report again.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.runtime.Composable

/*-****************-*/
/*- List Interface -*/
/*-****************-*/

@OptIn(ExperimentalFoundationApi::class)
fun LazyStaggeredGridScope.projectsInspirationList(
    projects: List<ProjectViewData>,
    impressionResetKey: Int,
    lazyGridState: LazyStaggeredGridState,
    reachedEndOfListCallback: () -> Unit
) {
    // Separate contentType values (1 header, 2 project, 3 footer) limit composition reuse to items
    // of the same kind.
    item(key = "header", contentType = 1) {
        Header()
    }

    // Project List
    itemsIndexed(
        items = projects,
        key = { _, project -> project.id },
        contentType = { _, _ -> 2 },
        span = { _, _ -> StaggeredGridItemSpan.SingleLane },
    ) { index, project ->
        projectItem(
            impressionResetKey = impressionResetKey,
            project = project,
            lazyGridState = lazyGridState,
            index = index,
        )
    }

    // The footer coming into view means the end of the list was reached
    item(key = "footer", contentType = 3) {
        // The key must equal the footer item's key above, because the check searches visible items
        // for it.
        ItemImpression(
            key = "footer",
            impressionResetKey = impressionResetKey,
            lazyGridState = lazyGridState,
            onItemViewed = reachedEndOfListCallback,
        )
    }
}

/**
 * index counts positions in projects only, so the header is not included.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LazyStaggeredGridItemScope.projectItem(
    impressionResetKey: Int,
    project: ProjectViewData,
    lazyGridState: LazyStaggeredGridState,
    index: Int
) {
    Project(
        project = project,
    )

    ItemImpression(
        key = project.id,
        impressionResetKey = impressionResetKey,
        lazyGridState = lazyGridState,
        onItemViewed = { project.onImpression(index) },
    )
}
