/*
 * Supplies a preview lambda that renders LandingView with no-op callbacks, loading off and the
 * free-trial text shown.
 */
package com.solmerix.Solmerix.feature.landing

import androidx.compose.runtime.Composable

val LandingViewPreviewContent: @Composable () -> Unit = {
    LandingView(
        LandingViewState(
            onClickSignUp = {},
            onClickSignIn = {},
            onClickDevOptions = {},
            isLoading = false,
            showFreeTrialText = true,
            onValuePropShown = {},
        )
    )
}
