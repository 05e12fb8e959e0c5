/*
 * Fills the available space with a Surface in the theme's surface color, whose content is the
 * Offline banner with an empty retry handler.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solmerix.Solmerix.client.ui.components.Offline
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

/**
 * Reading offlineBannerLambda before its declaration works because this body runs only when
 * composed, after both top-level values are initialized.
 */
private val dashboardSurfaceLambda: @Composable () ->  Unit = {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = SolmerixTheme.colors.surface,
        content = offlineBannerLambda,
    )
}

private val offlineBannerLambda: @Composable () ->  Unit = {
    Offline(retryOnClick = {})
}
