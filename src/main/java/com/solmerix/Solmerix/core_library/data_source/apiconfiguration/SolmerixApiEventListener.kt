/*
 * Handles an API event by forcing a logout when any session or authentication is present. It
 * checks three signs: the current user is not a NullAppUser, Auth0 reports authenticated, or
 * legacy credentials are stored. When the logout callback fires, it logs an INFO record describing
 * that state and the user's ids, then starts the signed-out screen.
 */
package com.solmerix.Solmerix.core_library.data_source.apiconfiguration

import android.content.Context
import android.content.Intent
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.util.application.Callback
import com.solmerix.skillshareapi.ApiEventListener
import com.solmerix.skillshareapi.api.models.user.NullAppUser
import com.solmerix.skillshareapi.configuration.ApiConfig
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger

/**
 * An ApiEventListener with callbacks to handle Solmerix specific use-cases
 * for certain events
 */
class SolmerixApiEventListener @JvmOverloads constructor(
        val context: Context,
        val sessionManager: SessionManager,
        /**
         * The screen a forced logout opens (the app passes its welcome screen's intent); by
         * default the app's launcher activity, on a cleared task.
         */
        signedOutIntent: () -> Intent = { defaultSignedOutIntent(context) }
) : ApiEventListener() {
    // Built on first use, at the first forced logout rather than at construction. The same Intent
    // object is reused for any later logout.
    val intent: Intent by lazy(signedOutIntent)
    val logConsumer: LogConsumer = SSLogger.getInstance()
    // Kept as lambdas so each event reads the current auth state instead of a value fixed at
    // construction.
    val isAuth0AuthedGetter: () -> Boolean = { ApiConfig.auth0Manager().isAuthenticated() }
    val isLegacyAuthedGetter: () -> Boolean = { ApiConfig.legacyCredentials() != null }

    override fun onEvent() {
        val isLoggedIn: Boolean = sessionManager.currentUser !is NullAppUser
        val hasUserData = isLoggedIn
        // Read before logout starts, so the log records the state that caused the forced logout.
        val isLegacyAuthed = isLegacyAuthedGetter()
        val isAuth0Authed = isAuth0AuthedGetter()

        // Only force a logout when some kind of session or authentication is present
        if (isLoggedIn || isAuth0Authed || isLegacyAuthed) {
            // The ids are captured now because the callback runs after logout has been requested.
            // By then the current user may no longer be this one.
            val userId = sessionManager.currentUser.uid
            val userGid = sessionManager.currentUser.gid

            // The result argument is ignored. Logging and navigation happen whenever the callback
            // is invoked.
            sessionManager.logout(object : Callback<Void> {
                override fun onResult(result: Any?) {
                    logConsumer.consume(SSLog(
                        message = "User was force logged out",
                        category = "SolmerixApiEventListener",
                        level = Level.INFO,
                        contextMap = buildMap<String, Any> {
                            put("hasUserData", hasUserData)
                            // Ids are added only when non-null, because the map's values are
                            // non-null Any.
                            userId?.let { put("userId", it) }
                            userGid?.let { put("userGid", it) }
                            put("hasLegacyAuth", isLegacyAuthed)
                            put("hasAuth0Auth", isAuth0Authed)
                        }
                    ))
                    // The context may not be an Activity. Android needs FLAG_ACTIVITY_NEW_TASK in
                    // that case, which the default intent sets.
                    context.startActivity(intent)
                }
            })
        }
    }
}

/**
 * If the package manager has no launch intent for this package, it falls back to a bare
 * ACTION_MAIN intent limited to this package. CLEAR_TASK together with NEW_TASK removes the
 * activities in the existing task, so going back cannot return to signed-in screens.
 */
private fun defaultSignedOutIntent(context: Context): Intent =
    (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
