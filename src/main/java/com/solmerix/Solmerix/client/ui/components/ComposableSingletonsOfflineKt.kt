/*
 * Holds shared composable lambdas for the Offline and offlineSized components: two empty
 * ColumnScope bodies, plus a bare call and a Surface-wrapped call for each component. Every call
 * uses a fixed 480 dp square and an empty trailing lambda.
 */
package com.solmerix.Solmerix.client.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal object ComposableSingletonsOfflineKt {
    /**
     * Empty body typed as a ColumnScope extension, so it fits a slot that expects column content
     * while drawing nothing.
     */
    @JvmField
    val emptyOfflineContent: @Composable ColumnScope.() -> Unit =
        {
        }

    /**
     * A second empty ColumnScope body, kept as its own field with a separate identity.
     */
    @JvmField
    val emptyOfflineSizedContent: @Composable ColumnScope.() -> Unit =
        {
        }

    /**
     * Modifier.size(480.dp) fixes both width and height at 480 dp.
     */
    @JvmField
    val offlinePreviewContent: @Composable () -> Unit = {
        Offline(modifier = Modifier.size(480.dp)) {}
    }

    /**
     * Same call as offlinePreviewContent, but with the theme background painted behind it by
     * Surface.
     */
    @JvmField
    val offlinePreview: @Composable () -> Unit =
        {

            Surface(
                color = SolmerixTheme.colors.background
            ) { Offline(modifier = Modifier.size(480.dp)) {} }
        }

    @JvmField
    val offlineSizedPreviewContent: @Composable () -> Unit = {
        offlineSized(Modifier.size(480.dp)) {}
    }

    /**
     * Same as offlineSizedPreviewContent, wrapped in a Surface with the theme background color.
     */
    @JvmField
    val offlineSizedPreview: @Composable () -> Unit =
        {

            Surface(
                color = SolmerixTheme.colors.background
            ) { offlineSized(Modifier.size(480.dp)) {} }
        }
}
