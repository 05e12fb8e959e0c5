/*
 * Tags Firebase Crashlytics reports with the current user's member status and username as the user
 * id, using an empty id when there is no user or a NullAppUser.
 */
package com.solmerix.Solmerix.application

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.api.models.user.NullAppUser

object CrashManager : ICrashManager {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun setUser(user: AppUser?) {
        // A null user counts as a non-member.
        val isMember = user?.isMember ?: false
        val userId = when (user) {
            is NullAppUser -> ""
            null -> ""
            else -> user?.username
        }.toString()

        crashlytics.setCustomKey("isMember", isMember)
        crashlytics.setUserId(userId)
    }
}
