/*
 * At subscription, before any response arrives, sets model.user to the session's user and posts
 * it, so the profile is filled in early.
 */
package com.solmerix.Solmerix.client.main.tabs.profile.profile.profile.view

import io.reactivex.disposables.Disposable

internal class LoadSelfProfileSubscribeHandler (private val model: OuterProfileViewModel) : (Disposable) -> Unit {
    override fun invoke(ignore: Disposable) {
        model.user = model.currentUser
        model.emitState(model.user, model.isFollowing)
    }
}
