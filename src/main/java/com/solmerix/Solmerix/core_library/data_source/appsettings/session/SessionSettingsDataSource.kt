/*
 * Exposes the signed-in session's auth cookie and home-stats state, reading and writing the
 * preferences directly on each access.
 */
package com.solmerix.Solmerix.core_library.data_source.appsettings.session

import android.content.SharedPreferences
import com.solmerix.skillsharecore.sharedpreferences.ISharedPreferencesManager

/**
 * Settings of the signed-in session, in the "session" preferences file.
 */
class SessionSettingsDataSource(private val prefs: SharedPreferences) {

    var authCookie: String?
        get() = prefs.getString(ISharedPreferencesManager.Session.KEY_AUTH_COOKIE, null)
        set(value) = prefs.edit().putString(ISharedPreferencesManager.Session.KEY_AUTH_COOKIE, value).apply()

    var homeStatsMinimized: Boolean
        get() = prefs.getBoolean(KEY_HOME_STATS_MINIMIZED, false)
        set(value) = prefs.edit().putBoolean(KEY_HOME_STATS_MINIMIZED, value).apply()

    private companion object {
        const val KEY_HOME_STATS_MINIMIZED = "home_stats_minimized"
    }
}
