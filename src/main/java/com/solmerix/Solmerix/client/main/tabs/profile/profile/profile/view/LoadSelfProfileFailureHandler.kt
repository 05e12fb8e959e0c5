/*
 * If fetching the viewer's own profile fails, the view falls back to the session's user, whatever
 * the error was.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

internal class LoadSelfProfileFailureHandler (private val model: OuterProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.viewState.postValue(OuterProfileViewModel.ViewState.OfflineCurrentUser(model.currentUser))
    }
}
