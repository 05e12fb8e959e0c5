/*
 * Any error while loading another user's profile or follow status ends in the Offline state,
 * whatever its cause.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

internal class LoadProfileFailureHandler (private val model: OuterProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.viewState.postValue(OuterProfileViewModel.ViewState.Offline)
    }
}
