/*
 * Holds each composable lambda as a field of one object, so each is built once and the same
 * instance is reused on every call. Most of the fields feed fixed states into
 * SavedLearningPathsScreen with no-op callbacks so its loading, offline, populated and empty cases
 * can be rendered without a view model, and the last gives a grid item that shows a loader.
 */
package com.solmerix.Solmerix.feature.savedlearningpaths

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.client.ui.components.loading
import com.solmerix.skillshareapi.api.models.SavedLearningPath

internal object SavedLearningPathsViewComposableSingletons {
    /**
     * Renders EmptyState on its own, outside SavedLearningPathsScreen.
     */
    val previewScreen: @Composable () -> Unit = {
        EmptyState()
    }

    val loadingStatePreview: @Composable () -> Unit = {
        SavedLearningPathsScreen(
            onBack = {},
            state = SavedLearningPathsViewModel.SavedLearningPathsState.Loading,
        )
    }

    /**
     * The retry callback is a no-op, so tapping retry in this preview changes nothing.
     */
    val offlineStatePreview: @Composable () -> Unit = {
        SavedLearningPathsScreen(
            onBack = {},
            state = SavedLearningPathsViewModel.SavedLearningPathsState.Offline(retryOnClick = {}),
        )
    }

    /**
     * With canPaginate false, no page loader or pagination callback is shown.
     */
    val populatedListPreview: @Composable () -> Unit = {
        // Ten stub learning paths for the preview
        val mockList = mutableListOf<SavedLearningPath>()
        for (i in 1..10) {
            // Each stub gets a distinct label, "some LP 1" through "some LP 10", so items can be
            // told apart.
            mockList.add(SavedLearningPath.getStub("some LP $i"))
        }
        SavedLearningPathsScreen(
            onBack = {},
            state = SavedLearningPathsViewModel.SavedLearningPathsState.SavedLearningPaths(
                learningPaths = mockList.toList(),
                canPaginate = false,
                paginationResetKey = 0,
                paginationCallback = {},
                learningPathOnClick = {},
                saveOnClick = {},
            ),
        )
    }

    /**
     * Uses the same list state as the populated preview but with zero items, showing how the
     * screen handles an empty loaded list rather than the Loading state.
     */
    val emptyListPreview: @Composable () -> Unit = {
        val mockList = emptyList<SavedLearningPath>()
        SavedLearningPathsScreen(
            onBack = {},
            state = SavedLearningPathsViewModel.SavedLearningPathsState.SavedLearningPaths(
                learningPaths = mockList,
                canPaginate = false,
                paginationResetKey = 0,
                paginationCallback = {},
                learningPathOnClick = {},
                saveOnClick = {},
            ),
        )
    }

    /**
     * The LazyStaggeredGridItemScope receiver lets this lambda be passed directly as staggered
     * grid item content; the loader fills the item width with 8 dp padding.
     */
    val loadingItem: @Composable (LazyStaggeredGridItemScope.() -> Unit) = {
        loading(modifier = Modifier.fillMaxWidth().padding(8.dp))
        // Adds 16 dp to the bottom of the staggered grid list item
        Spacer(modifier = Modifier.height(16.dp))
    }
}
