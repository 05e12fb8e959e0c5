/*
 * Robolectric tests over the app's settings stores, all on the shared application context. Values
 * written through one AppSettings are read back through a second instance built afterwards, which
 * only sees what the first one stored. Several checks write through one accessor (global settings
 * or preferences) and read through another to show both reach the same stored value. The
 * first-launch test relies on the process-wide instance the app creates at start, so it compares
 * that instance with a fresh one.
 */
package com.solmerix.Solmerix.core_library.data_source.appsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solmerix.Solmerix.client.downloads.data.settings.DownloadPreferencesDb;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.appsettings.global.PlaybackOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a new DownloadPreferencesDb over the "download_preferences" file on each call, so a
     * second call reads from storage rather than from an object already in memory.
     */
    private DownloadPreferencesDb downloadPreferences() {
        return new DownloadPreferencesDb(context.getSharedPreferences("download_preferences", Context.MODE_PRIVATE));
    }

    @Test
    public void settingsSurviveARestart() {
        AppSettings before = new AppSettings(context);
        before.getGlobalSettings().setPlaybackOptions(new PlaybackOptions(1.5f, true, "fr", 720));
        before.getGlobalSettings().setApiEndpointIndex(2);
        before.getSessionSettings().setHomeStatsMinimized(true);
        downloadPreferences().setWifiOnly(true);

        // A second AppSettings over the same context, built after every write above, acts like the
        // app after a restart.
        AppSettings after = new AppSettings(context);
        // The PlaybackOptions written through global settings come back through the preferences'
        // getVideoQuality view: speed 1.5, quality 720, subtitle "fr".
        PlaybackSettings playback = after.getPreferences().getVideoQuality();
        assertEquals(1.5f, playback.getPlaybackSpeed(), 0f);
        assertEquals(720, playback.getQuality());
        assertEquals("fr", playback.getSubtitleCode());
        // The true passed as the second PlaybackOptions argument comes back as the
        // background-playback flag through a third accessor, getSettings().
        assertTrue(after.getSettings().getPlaybackSettings().getBackgroundPlaybackEnabled());
        assertEquals(Integer.valueOf(2), after.getGlobalSettings().getApiEndpointIndex());
        assertTrue(after.getSessionSettings().getHomeStatsMinimized());
        assertTrue(downloadPreferences().isWifiOnly());
    }

    @Test
    public void onlyTheFirstProcessIsAFirstLaunch() {
        // The app's start made this process's settings.
        AppSettings firstProcess = Solmerix.getAppSettings();
        assertTrue(firstProcess.getLaunchSettings().isFirstLaunch());
        // Asking again in the same process gives the same answer.
        assertTrue(firstProcess.getLaunchSettings().isFirstLaunch());

        // A settings object built later in the same process is expected to report false, so only
        // the app's own instance sees a first launch.
        assertFalse(new AppSettings(context).getLaunchSettings().isFirstLaunch());
    }

    @Test
    public void raterChoicesAreSharedByBothViews() {
        AppSettings settings = new AppSettings(context);
        assertFalse(settings.getPreferences().hasRatedApp());
        assertNull(settings.getPreferences().getRatingCardDismissedAt());

        // Rater values written through the preferences view must be read back through global
        // settings on a new instance.
        settings.getPreferences().setRaterSeen(true);
        settings.getPreferences().setRaterSeenDate(1_000L);

        AppSettings restarted = new AppSettings(context);
        assertTrue(restarted.getGlobalSettings().getAppRaterCompleted());
        assertEquals(Long.valueOf(1_000L), restarted.getGlobalSettings().getAppRaterShownMillis());
    }
}
