/*
 * Stores the server's follow status on the model without posting any view state.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

internal class LoadFollowingHandler (private val model: OuterProfileViewModel) : (Boolean) -> Unit {
    override fun invoke(following: Boolean) {
        model.isFollowing = following
    }
}
