package com.solmerix.skillshareapi.api.services.rewards

import android.app.Application
import com.solmerix.skillshareapi.api.services.user.UserProvider

/**
 * Holds what the default lifecycle of [RewardsApiBuilder] is built from.
 */
data class RewardsLifecycleConfig(
    val userProvider: UserProvider,
    val application: Application
)
