/*
 * Holds two ready-made composable lambdas as object fields, so callers share one instance each: a
 * sample app bar and a back-arrow icon.
 */
package com.solmerix.Solmerix.client.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.ui.theme.SolmerixTheme

internal object ComposableSingletonsAppBarKt {
    /**
     * Passes the literal text "SSAppBar" and an empty trailing lambda, so the sample bar has no
     * action behind it.
     */
    @JvmField
    val appBarPreview: @Composable () -> Unit = { SSAppBar("SSAppBar") {} }

    /**
     * The icon's description comes from the app_bar_back string resource and its tint from the
     * theme's primary color, so both follow the current locale and theme.
     */
    @JvmField
    val backIcon: @Composable () -> Unit =
        {

            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = stringResource(R.string.app_bar_back),
                tint = SolmerixTheme.colors.primary
            )
        }
}
