/*
 * Keeps alarms, the push opt-in flag, rater state and playback choices behind one object. Alarms
 * and the opt-in flag are written straight to the given preferences, alarms as one JSON list.
 * Rater and playback calls go through GlobalSettingsDataSource. getPlaybackSettings reshapes the
 * stored PlaybackOptions into the PlaybackSettings the player reads.
 */
package com.solmerix.Solmerix.core_library.data_source.appsettings

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solmerix.Solmerix.core_library.data_source.appsettings.global.GlobalSettingsDataSource
import com.solmerix.Solmerix.util.alarm.AlarmEvent
import com.solmerix.skillsharecore.sharedpreferences.ISharedPreferencesManager

/**
 * Preferences read by the home screen, the player and the reminders. Rater and playback values
 * are the ones global settings hold, so both views always agree.
 */
class AppPreferences(
    private val prefs: SharedPreferences,
    private val globalSettings: GlobalSettingsDataSource
) {
    private val gson = Gson()

    fun getAlarmEvents(): List<AlarmEvent> {
        val json = prefs.getString(ISharedPreferencesManager.User.KEY_ALARMS, null) ?: return emptyList()
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds AlarmEvent objects and not maps.
        val type = object : TypeToken<List<AlarmEvent>>() {}.type
        // A stored value that parses to null, such as the JSON text null, also yields an empty
        // list.
        return gson.fromJson<List<AlarmEvent>>(json, type) ?: emptyList()
    }

    fun setAlarmEvents(alarms: List<AlarmEvent>) {
        // The whole list is rewritten each time, so callers pass the full set of alarms and not
        // just a new one.
        prefs.edit().putString(ISharedPreferencesManager.User.KEY_ALARMS, gson.toJson(alarms)).apply()
    }

    fun setRaterSeen(seen: Boolean) {
        globalSettings.appRaterCompleted = seen
    }

    fun setRaterSeenDate(millis: Long) {
        globalSettings.appRaterShownMillis = millis
    }

    fun hasRatedApp(): Boolean = globalSettings.appRaterCompleted

    /**
     * Null until the rater has been shown once, because the global setting checks that the key
     * exists.
     */
    fun getRatingCardDismissedAt(): Long? = globalSettings.appRaterShownMillis

    fun isPushOptInDisabled(): Boolean = prefs.getBoolean(KEY_PUSH_OPT_IN_DISABLED, false)

    fun setPushOptInDisabled(disabled: Boolean) {
        prefs.edit().putBoolean(KEY_PUSH_OPT_IN_DISABLED, disabled).apply()
    }

    /**
     * Returns all four playback values, not only the quality.
     */
    fun getVideoQuality(): PlaybackSettings = getPlaybackSettings()

    fun getPlaybackSettings(): PlaybackSettings {
        val options = globalSettings.playbackOptions
        // Fields are copied one to one with no translation, so a stored quality of -1 reaches the
        // player as -1.
        return PlaybackSettings(
            quality = options.selectedQuality,
            subtitleCode = options.subtitleSelected,
            playbackSpeed = options.speed,
            backgroundPlaybackEnabled = options.backgroundAudio
        )
    }

    private companion object {
        const val KEY_PUSH_OPT_IN_DISABLED = "push_opt_in_disabled"
    }
}
