/*
 * Forwards each call to the dev-options handler of the assigned state.
 */
package com.solmerix.Solmerix.feature.landing

private class DevOptionsModifierAction : () -> Unit {
    lateinit var state: LandingViewState

    override fun invoke() = state.onClickDevOptions()
}
