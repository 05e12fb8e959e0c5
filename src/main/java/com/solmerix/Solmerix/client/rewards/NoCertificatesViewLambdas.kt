/*
 * Renders NoCertificatesWidget with 32dp padding on every side and a click handler that does
 * nothing.
 */
package com.solmerix.Solmerix.client.rewards

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val noCertificatesViewLambda: @Composable () ->  Unit = {
    Box(modifier = Modifier.padding(32.dp)) {
        NoCertificatesWidget(
            onClick = {},
        )
    }
}
