/*
 * Turns the current user stream into a Scarlet lifecycle: a NullAppUser becomes Stopped and any
 * other user becomes Started, and the registry receiving these states also serves as this object's
 * Lifecycle.
 */
package com.solmerix.skillshareapi.api.services.rewards

import com.solmerix.skillshareapi.api.models.user.NullAppUser
import com.solmerix.skillshareapi.api.services.user.UserProvider
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import io.reactivex.BackpressureStrategy

class UserLifecycle(
    userProvider: UserProvider,
    lifecycleRegistry: LifecycleRegistry = LifecycleRegistry()
) : Lifecycle by lifecycleRegistry {

    init {
        // The subscription starts at construction. LATEST backpressure keeps only the newest state
        // if the registry falls behind.
        userProvider.observeUser()
            .map {
                when (it) {
                    is NullAppUser -> Lifecycle.State.Stopped.WithReason()
                    else -> Lifecycle.State.Started
                }
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe(lifecycleRegistry)
    }
}
