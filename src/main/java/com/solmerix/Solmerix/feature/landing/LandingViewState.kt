/*
 * Holds what the landing view needs: click and value-prop callbacks plus loading and free-trial
 * flags.
 */
package com.solmerix.Solmerix.feature.landing

data class LandingViewState(
    val onClickSignUp: () -> Unit,
    val onClickSignIn: () -> Unit,
    val onClickDevOptions: () -> Unit,
    val isLoading: Boolean,
    val showFreeTrialText: Boolean,
    val onValuePropShown: (index: Int) -> Unit,
)
