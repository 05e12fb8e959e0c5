/*
 * Keeps two download switches, wifi-only and auto-download, as booleans in a private
 * shared-preferences file; both read as false until first written, and each setter saves with
 * apply.
 */
package com.solmerix.Solmerix.client.downloads.data.settings

import android.content.Context
import android.content.SharedPreferences
import com.solmerix.Solmerix.application.Solmerix

/**
 * The user's download settings, in the "download_preferences" file. Reads and writes run on the
 * calling thread.
 */
class DownloadPreferencesDb(
    @JvmField val sharedPreferences: SharedPreferences =
        Solmerix.getContext().getSharedPreferences("download_preferences", Context.MODE_PRIVATE)
) {
    fun isWifiOnly(): Boolean = sharedPreferences.getBoolean(KEY_WIFI_ONLY, false)

    fun setWifiOnly(wifiOnly: Boolean) {
        // apply changes the in-memory value before returning, so an immediate read sees it; the
        // disk write follows in the background.
        sharedPreferences.edit().putBoolean(KEY_WIFI_ONLY, wifiOnly).apply()
    }

    fun isAutoDownloadEnabled(): Boolean = sharedPreferences.getBoolean(KEY_AUTO_DOWNLOAD, false)

    fun setAutoDownloadEnabled(enabled: Boolean) {
        sharedPreferences.edit().putBoolean(KEY_AUTO_DOWNLOAD, enabled).apply()
    }

    companion object {
        /**
         * These are the stored key names; renaming one makes saved settings read as false.
         */
        const val KEY_WIFI_ONLY = "SHOULD_DOWNLOAD_ON_WIFI_ONLY"
        const val KEY_AUTO_DOWNLOAD = "AUTO_DOWNLOAD_ENABLED"
    }
}
