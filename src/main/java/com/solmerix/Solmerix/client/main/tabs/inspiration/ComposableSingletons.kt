/*
 * Prebuilt composable lambdas for the projects inspiration screen: a state renderer that draws
 * Loading or Offline, a header for plain lazy lists and another for staggered grids, and preview
 * pieces that show Offline or Loading on the theme surface. Each lambda is a val on a nested
 * object, so it is built once when that object is first used.
 */
package com.solmerix.Solmerix.client.main.tabs.inspiration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

object ComposableSingletons {
    object ProjectsInspirationViewKt {
        /**
         * Only Loading and Offline draw anything here. Every other state falls to the else branch
         * and emits no UI from this lambda.
         */
        val stateContent: @Composable (ProjectsInspirationState) -> Unit = { projectsInspirationState ->
            when (projectsInspirationState) {
                is ProjectsInspirationState.Loading -> {
                    Loading()
                }
                is ProjectsInspirationState.Offline -> {
                    // Retry goes to the callback carried on the Offline state itself.
                    Offline(projectsInspirationState.retryCallback)
                }
                else -> Unit
            }
        }
        /**
         * Header followed by a fixed 24dp spacer, for use as an item in a plain lazy list.
         */
        val headerItem: @Composable LazyItemScope.() -> Unit = {
            Header()
            Spacer(modifier = Modifier.size(24.dp))
        }
        /**
         * Same header and 24dp gap as headerItem, grouped in a Column so they stay one stacked unit
         * inside a staggered-grid item.
         */
        val headerGridItem: @Composable LazyStaggeredGridItemScope.() -> Unit = {
            Column {
                Header()
                Spacer(modifier = Modifier.size(24.dp))
            }
        }

        /**
         * Retry is an empty lambda, so tapping it in a preview does nothing.
         */
        val offlinePreview: @Composable () -> Unit = {
            Offline(retryCallback = {})
        }

        /**
         * Offline with a no-op retry, drawn on the theme surface colour; loadingPreviewSurface does the same
         * for Loading.
         */
        val offlinePreviewSurface: @Composable () -> Unit = {
            Surface(color = SolmerixTheme.colors.surface, content = offlinePreview)
        }

        val loadingPreview: @Composable () -> Unit = {
            Loading()
        }

        val loadingPreviewSurface: @Composable () -> Unit = {
            Surface(color = SolmerixTheme.colors.surface, content = loadingPreview)
        }
    }
}
