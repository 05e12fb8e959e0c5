package com.solmerix.Solmerix.core_library.data_source.appsettings

import android.content.Context
import com.solmerix.Solmerix.client.downloads.data.settings.DownloadPreferencesDb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun settingsSurviveARestart() {
        val before = AppSettings(context)
        before.globalSettings.playbackOptions = before.globalSettings.playbackOptions.copy(
            speed = 1.5f,
            backgroundAudio = true,
            selectedQuality = 720,
            subtitleSelected = "fr"
        )
        before.globalSettings.apiEndpointIndex = 2
        before.sessionSettings.homeStatsMinimized = true
        DownloadPreferencesDb(context.getSharedPreferences("download_preferences", Context.MODE_PRIVATE))
            .setWifiOnly(true)

        val after = AppSettings(context)
        val playback = after.preferences.getVideoQuality()
        assertEquals(1.5f, playback.playbackSpeed)
        assertEquals(720, playback.quality)
        assertEquals("fr", playback.subtitleCode)
        assertTrue(after.settings.getPlaybackSettings().backgroundPlaybackEnabled)
        assertEquals(2, after.globalSettings.apiEndpointIndex)
        assertTrue(after.sessionSettings.homeStatsMinimized)
        assertTrue(
            DownloadPreferencesDb(context.getSharedPreferences("download_preferences", Context.MODE_PRIVATE))
                .isWifiOnly()
        )
    }

    @Test
    fun onlyTheFirstProcessIsAFirstLaunch() {
        val firstProcess = AppSettings(context)
        assertTrue(firstProcess.launchSettings.isFirstLaunch())
        // Asking again in the same process gives the same answer.
        assertTrue(firstProcess.launchSettings.isFirstLaunch())

        assertFalse(AppSettings(context).launchSettings.isFirstLaunch())
    }

    @Test
    fun raterChoicesAreSharedByBothViews() {
        val settings = AppSettings(context)
        assertFalse(settings.preferences.hasRatedApp())
        assertNull(settings.preferences.getRatingCardDismissedAt())

        settings.preferences.setRaterSeen(true)
        settings.preferences.setRaterSeenDate(1_000L)

        val restarted = AppSettings(context)
        assertTrue(restarted.globalSettings.appRaterCompleted)
        assertEquals(1_000L, restarted.globalSettings.appRaterShownMillis)
    }
}
