/*
 * When an unfollow request fails, posts the profile's user again as still followed.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

internal class UnfollowFailureHandler (private val model: OuterProfileViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        model.emitState(model.user, true)
    }
}
