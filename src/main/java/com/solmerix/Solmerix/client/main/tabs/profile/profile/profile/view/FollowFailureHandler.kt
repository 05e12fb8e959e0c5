/*
 * When a follow request fails, posts the profile's user again in the not-following state.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

internal class FollowFailureHandler (private val model: OuterProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.emitState(model.user, false)
    }
}
