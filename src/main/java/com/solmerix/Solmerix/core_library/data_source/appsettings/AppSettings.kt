package com.solmerix.Solmerix.core_library.data_source.appsettings

import android.content.Context
import android.content.SharedPreferences
import com.solmerix.Solmerix.core_library.data_source.appsettings.global.GlobalSettingsDataSource
import com.solmerix.Solmerix.core_library.data_source.appsettings.launch.LaunchSettingsDataSource
import com.solmerix.Solmerix.core_library.data_source.appsettings.session.SessionSettingsDataSource
import com.solmerix.skillsharecore.sharedpreferences.SharedPreferencesManager

/**
 * The app's stored settings, kept in SharedPreferences so they outlive the process.
 * Global settings use the app-wide preferences file and session settings the "session" file,
 * the same files ApiConfig reads through SharedPreferencesManager.
 */
class AppSettings(
    appPrefs: SharedPreferences,
    sessionPrefs: SharedPreferences
) {
    constructor(context: Context) : this(SharedPreferencesManager(context.applicationContext))

    private constructor(manager: SharedPreferencesManager) : this(manager.appPrefs, manager.sessionPrefs)

    val globalSettings: GlobalSettingsDataSource = GlobalSettingsDataSource(appPrefs)
    val sessionSettings: SessionSettingsDataSource = SessionSettingsDataSource(sessionPrefs)
    val launchSettings: LaunchSettingsDataSource = LaunchSettingsDataSource(appPrefs)

    /** Older callers' view of the same stored values. */
    val preferences: AppPreferences = AppPreferences(appPrefs, globalSettings)

    /** Older callers' view of the playback settings. */
    val settings: AppPreferences get() = preferences
}
