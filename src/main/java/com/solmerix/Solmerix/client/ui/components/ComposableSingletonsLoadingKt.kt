/*
 * Provides two shared composable lambdas that call loading with a modifier filling all available
 * space, one bare and one inside a Surface.
 */
package com.solmerix.Solmerix.client.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal object ComposableSingletonsLoadingKt {
    @JvmField
    val loadingContent: @Composable () -> Unit = { loading(Modifier.fillMaxSize()) }

    /**
     * The Surface paints the theme background behind loading's content instead of leaving it on an
     * uncolored canvas.
     */
    @JvmField
    val loadingPreview: @Composable () -> Unit =
        {

            Surface(
                color = SolmerixTheme.colors.background
            ) { loading(Modifier.fillMaxSize()) }
        }
}
