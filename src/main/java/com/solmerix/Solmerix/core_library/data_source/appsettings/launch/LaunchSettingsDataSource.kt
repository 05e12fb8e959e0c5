package com.solmerix.Solmerix.core_library.data_source.appsettings.launch

import android.content.SharedPreferences

/**
 * Records the app's first launch. The answer is fixed when this object is made, so every caller
 * in the first process sees true and every later process sees false.
 */
class LaunchSettingsDataSource(prefs: SharedPreferences) {
    private val firstLaunch: Boolean = !prefs.getBoolean(KEY_HAS_LAUNCHED, false)

    init {
        if (firstLaunch) {
            prefs.edit().putBoolean(KEY_HAS_LAUNCHED, true).apply()
        }
    }

    fun isFirstLaunch(): Boolean = firstLaunch

    private companion object {
        const val KEY_HAS_LAUNCHED = "has_launched"
    }
}
