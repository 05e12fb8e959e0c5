/*
 * On a fetched own profile, replaces the shown user and stores it in the session; it posts no view
 * state itself.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import com.solmerix.skillshareapi.api.models.user.AppUser

internal class LoadSelfProfileSuccessHandler(private val model: OuterProfileViewModel) : (AppUser) -> Unit {
    override fun invoke(user: AppUser) {
        model.user = user
        model.sessionManager.setCurrentUser(user)
    }
}
