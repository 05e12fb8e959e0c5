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
         * Renders only the Loading and Offline states; every other state draws nothing here, so
         * content for those states must come from elsewhere.
         */
        val `lambda-1`: @Composable (ProjectsInspirationState) -> Unit = { projectsInspirationState ->
            when (projectsInspirationState) {
                is ProjectsInspirationState.Loading -> {
                    Loading()
                }
                is ProjectsInspirationState.Offline -> {
                    Offline(projectsInspirationState.retryCallback)
                }
                else -> Unit
            }
        }
        val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
            Header()
            Spacer(modifier = Modifier.size(24.dp))
        }
        /**
         * Same header and 24dp gap as lambda-2, grouped in a Column so they stay one stacked unit
         * inside a staggered-grid item.
         */
        val `lambda-3`: @Composable LazyStaggeredGridItemScope.() -> Unit = {
            Column {
                Header()
                Spacer(modifier = Modifier.size(24.dp))
            }
        }

        val `lambda-4`: @Composable () -> Unit = {
            Offline(retryCallback = {})
        }

        /**
         * Offline with a no-op retry, drawn on the theme surface colour; lambda-7 does the same
         * for Loading.
         */
        val `lambda-5`: @Composable () -> Unit = {
            Surface(color = SolmerixTheme.colors.surface, content = `lambda-4`)
        }

        val `lambda-6`: @Composable () -> Unit = {
            Loading()
        }

        val `lambda-7`: @Composable () -> Unit = {
            Surface(color = SolmerixTheme.colors.surface, content = `lambda-6`)
        }
    }
}
