package com.solmerix.Solmerix.client.downloads.usecases

import com.solmerix.Solmerix.client.downloads.data.settings.DownloadPreferencesDb

class DownloadPreferences {
    /**
     * Each instance creates its own DownloadPreferencesDb rather than sharing one.
     */
    private val db = DownloadPreferencesDb()


     companion object {

     }
}
