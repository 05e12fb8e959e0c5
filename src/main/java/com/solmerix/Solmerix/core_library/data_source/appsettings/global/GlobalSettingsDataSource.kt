/*
 * Reads and writes each device-wide setting straight from the preferences on every access, with no
 * cached copy. Nullable numbers check that the key exists, so an unset value is told apart from a
 * stored 0. Playback options and remote config are stored as Gson JSON. Flag overrides are stored
 * one key per flag, each holding a TriState name.
 */
package com.solmerix.Solmerix.core_library.data_source.appsettings.global

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solmerix.skillsharecore.sharedpreferences.ISharedPreferencesManager
import com.solmerix.skillsharecore.utils.TriState

/**
 * Device-wide settings that stay across sign-ins, in the app-wide preferences file.
 */
class GlobalSettingsDataSource(private val prefs: SharedPreferences) {
    /**
     * Shared by the playback options, remote config and their JSON round trips.
     */
    private val gson = Gson()

    /** Null when no endpoint was chosen. */
    var apiEndpointIndex: Int?
        get() = if (prefs.contains(KEY_ENDPOINT_INDEX)) prefs.getInt(KEY_ENDPOINT_INDEX, 0) else null
        set(value) {
            // Removing the key, instead of writing a value, makes the getter's contains check
            // report null again. For example, setting 2 and then null reads back null.
            if (value == null) prefs.edit().remove(KEY_ENDPOINT_INDEX).apply()
            else prefs.edit().putInt(KEY_ENDPOINT_INDEX, value).apply()
        }

    /**
     * Assigning null removes the key, so the getter returns null again.
     */
    var deviceSessionId: String?
        get() = prefs.getString(KEY_DEVICE_SESSION_ID, null)
        set(value) = prefs.edit().putString(KEY_DEVICE_SESSION_ID, value).apply()

    var trackTimeDbMigrated: Boolean
        get() = prefs.getBoolean(KEY_TRACK_TIME_DB_MIGRATED, false)
        set(value) = prefs.edit().putBoolean(KEY_TRACK_TIME_DB_MIGRATED, value).apply()

    var appRaterCompleted: Boolean
        get() = prefs.getBoolean(KEY_APP_RATER_COMPLETED, false)
        set(value) = prefs.edit().putBoolean(KEY_APP_RATER_COMPLETED, value).apply()

    /** When the rater was last shown, or null if never. */
    var appRaterShownMillis: Long?
        get() = if (prefs.contains(KEY_APP_RATER_SHOWN)) prefs.getLong(KEY_APP_RATER_SHOWN, 0L) else null
        set(value) {
            // The 0L default in the getter is never returned, because the key is checked first.
            if (value == null) prefs.edit().remove(KEY_APP_RATER_SHOWN).apply()
            else prefs.edit().putLong(KEY_APP_RATER_SHOWN, value).apply()
        }

    var preferredPopularClassesCategory: String?
        get() = prefs.getString(ISharedPreferencesManager.App.KEY_PREFERRED_POPULAR_CLASSES_CATEGORY, null)
        set(value) = prefs.edit()
            .putString(ISharedPreferencesManager.App.KEY_PREFERRED_POPULAR_CLASSES_CATEGORY, value).apply()

    /**
     * The stored JSON wins once it exists. Until then, the defaults apply: speed 1.0, no subtitle,
     * quality -1, with background audio taken from the older background playback key.
     */
    var playbackOptions: PlaybackOptions
        get() = prefs.getString(KEY_PLAYBACK_OPTIONS, null)
            ?.let { gson.fromJson(it, PlaybackOptions::class.java) }
            ?: PlaybackOptions(backgroundAudio = prefs.getBoolean(ISharedPreferencesManager.App.KEY_ALLOW_BACKGROUND_PLAYBACK, false))
        set(value) = prefs.edit().putString(KEY_PLAYBACK_OPTIONS, gson.toJson(value)).apply()

    /**
     * Read-only here: nothing in this class writes this key.
     */
    val shouldSeeNewHomeTab: Boolean
        get() = prefs.getBoolean(ISharedPreferencesManager.App.KEY_SHOULD_SEE_NEW_HOME_TAB, false)

    fun getRemoteConfig(): Map<String, Any> {
        val json = prefs.getString(ISharedPreferencesManager.App.KEY_REMOTE_CONFIG, null) ?: return emptyMap()
        // Gson reads JSON numbers into Any as Double, so a stored 3 comes back as 3.0.
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return gson.fromJson<Map<String, Any>>(json, type) ?: emptyMap()
    }

    fun setRemoteConfig(config: Map<String, Any>) {
        prefs.edit().putString(ISharedPreferencesManager.App.KEY_REMOTE_CONFIG, gson.toJson(config)).apply()
    }

    fun getFlagOverride(key: String): TriState {
        // The flag's key is prefixed, so "beta" is stored under "flag_override_beta". A missing
        // key reads as NOT_SET.
        val name = prefs.getString(KEY_FLAG_OVERRIDE_PREFIX + key, null) ?: return TriState.NOT_SET
        // An unknown stored name falls back to NOT_SET instead of throwing, as valueOf would.
        return TriState.values().firstOrNull { it.name == name } ?: TriState.NOT_SET
    }

    fun setFlagOverride(key: String, value: TriState) {
        // NOT_SET is stored by name like the other values, so the key stays present and reads back
        // as NOT_SET.
        prefs.edit().putString(KEY_FLAG_OVERRIDE_PREFIX + key, value.name).apply()
    }

    private companion object {
        const val KEY_ENDPOINT_INDEX = "selected_endpoint_index"
        const val KEY_DEVICE_SESSION_ID = "device_session_id"
        const val KEY_TRACK_TIME_DB_MIGRATED = "track_time_db_migrated"
        const val KEY_APP_RATER_COMPLETED = "app_rater_completed"
        const val KEY_APP_RATER_SHOWN = "app_rater_shown_millis"
        const val KEY_PLAYBACK_OPTIONS = "playback_options"
        const val KEY_FLAG_OVERRIDE_PREFIX = "flag_override_"
    }
}
