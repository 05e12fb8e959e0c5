/*
 * Checks the one-time move of watch-time rows from the legacy TrackMinutesWatchedDb store into the
 * Room video-progress queue. The test fills the legacy store, builds
 * VideoProgressLegacyDbMigration from the Room DAO, a wrapper around that store, an async
 * scheduler, the app's global settings, the exception handler and the logger, and runs
 * migrateIfNeeded. After the first run, the queue holds the converted row, the legacy store is
 * empty and the global "migrated" flag is set. A second run with a new legacy row must leave both
 * stores as they are.
 */
package com.solmerix.Solmerix.core_library.data_source.videoprogress.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.appsettings.global.GlobalSettingsDataSource;
import com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressRecord;
import com.solmerix.Solmerix.core_library.model.TrackTime;
import com.solmerix.skillsharecore.exception.SSExceptionHandler;
import com.solmerix.skillsharecore.logging.SSLogger;
import com.solmerix.skillsharecore.utils.rx.Rx2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class VideoProgressLegacyDbMigrationTest {

    /**
     * Clears the database singleton before and after, so each test opens its own connection.
     */
    @Before
    @After
    public void closeDatabase() {
        if (SolmerixDatabase.instance != null) {
            SolmerixDatabase.instance.close();
            SolmerixDatabase.instance = null;
        }
    }

    /** Room refuses the main thread, so the calls run on a worker as the app's io scheduler does. */
    private static <T> T io(Callable<T> work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void legacyWatchTimeMovesIntoTheQueueOnlyOnce() throws Exception {
        // Named in full because the TrackMinutesWatchedDb written without a package below is a
        // different class, the one in this test's own package, and it wraps this store.
        com.solmerix.Solmerix.core_library.data_source.video.track_time.TrackMinutesWatchedDb legacy =
                new com.solmerix.Solmerix.core_library.data_source.video.track_time.TrackMinutesWatchedDb();
        // TrackTime(55, 120, 30, true) is expected to become video id 55, position 120, duration
        // 30 and offline true in the queue.
        legacy.create(new TrackTime(55, 120, 30, true)).toCompletable().await();
        SolmerixDatabase database = SolmerixDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The app's own global settings, so the migrated flag checked below is the one the
        // migration writes.
        GlobalSettingsDataSource globalSettings = Solmerix.getAppSettings().getGlobalSettings();
        VideoProgressLegacyDbMigration migration = new VideoProgressLegacyDbMigration(
                database.videoProgressDAO(),
                new TrackMinutesWatchedDb(legacy),
                new Rx2.AsyncSchedulerProvider(),
                globalSettings,
                SSExceptionHandler.INSTANCE,
                SSLogger.getInstance());

        // Expected to have finished its work when it returns, since the asserts that follow read
        // both stores straight away.
        migration.migrateIfNeeded();

        // popAll also drains the queue, so the check after the second run sees only what that run
        // added.
        List<VideoProgressRecord> queued = io(() -> database.videoProgressDAO().popAll().blockingGet());
        assertEquals(1, queued.size());
        assertEquals(55, queued.get(0).getVideoId());
        assertEquals(120, queued.get(0).getVideoPosition());
        assertEquals(30, queued.get(0).getDuration());
        assertTrue(queued.get(0).getOffline());
        assertTrue(globalSettings.getTrackTimeDbMigrated());
        // Reads the legacy store in full; it must be empty once its rows have moved.
        assertTrue(legacy.index().toBlocking().single().isEmpty());

        // Once migrated, a later start leaves the legacy store alone.
        legacy.create(new TrackTime(56, 10, 10, false)).toCompletable().await();
        // The flag is already set, so this run must not touch the new legacy row.
        migration.migrateIfNeeded();
        assertTrue(io(() -> database.videoProgressDAO().popAll().blockingGet()).isEmpty());
        // The row added after migration stays in the legacy store.
        assertEquals(1, legacy.index().toBlocking().single().size());
    }
}
