/*
 * Wraps a DownloadPreferencesDb it creates itself, exposes it under two property names, and
 * reports Wi-Fi-only downloading through isWifiOnly.
 */
package com.solmerix.Solmerix.client.downloads.usecases

import com.solmerix.Solmerix.client.downloads.data.settings.DownloadPreferencesDb

class DownloadPreferences {
    val db = DownloadPreferencesDb()

    val preferencesDb: DownloadPreferencesDb get() = db

    val preferences: DownloadPreferencesDb get() = db

    fun shouldDownloadOnWifiOnly(): Boolean = db.isWifiOnly()

     companion object {

     }
}
