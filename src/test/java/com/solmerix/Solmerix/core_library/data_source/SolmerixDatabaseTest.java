/*
 * Exercises the app's Room database: downloaded classes, upserts, the video progress queue, hidden
 * content and the download queue. The database is a process-wide singleton held in
 * SolmerixDatabase.instance. closeDatabase clears it around every test, and restart reopens it to
 * show that data outlives a close. Nearly every DAO call goes through io, which runs it on a
 * one-off worker thread and blocks for the result. The upsert test's final read of
 * courseDao().getAll() is the exception.
 */
package com.solmerix.Solmerix.core_library.data_source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solmerix.Solmerix.client.downloads.data.downloadqueue.DownloadQueue;
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueCourse;
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntity;
import com.solmerix.Solmerix.core_library.data_source.hiding.HiddenEntityDAO;
import com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressRecord;
import com.solmerix.skillshareapi.api.models.Course;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.subscribers.TestSubscriber;
import io.reactivex.observers.BaseTestConsumer;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.rx2.RxConvertKt;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SolmerixDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void closeDatabase() {
        if (SolmerixDatabase.instance != null) {
            SolmerixDatabase.instance.close();
            SolmerixDatabase.instance = null;
        }
    }

    /** Closes the process-wide database and opens it again over the same file. */
    private SolmerixDatabase restart() {
        closeDatabase();
        return SolmerixDatabase.getInstance(context);
    }

    /** Room refuses the main thread, so the calls run on a worker as the app's io scheduler does. */
    private static <T> T io(Callable<T> work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // get blocks until the work finishes and rethrows any failure wrapped in an
            // ExecutionException.
            return worker.submit(work).get();
        } finally {
            // shutdown in finally releases the worker thread even when the work fails.
            worker.shutdown();
        }
    }

    private static void io(Runnable work) throws Exception {
        io(() -> {
            work.run();
            return null;
        });
    }

    private static Course course(int sku, String title) {
        Course course = new Course();
        course.sku = sku;
        // The id is derived from the sku, so sku 7 gives id 70 and each sample class gets a
        // distinct id.
        course.id = sku * 10;
        course.title = title;
        course.level = "Beginner";
        return course;
    }

    @Test
    public void downloadedClassSurvivesARestart() throws Exception {
        // The class is saved through the downloaded-course DAO; after the restart the test expects
        // to find it through courseDao by its sku.
        io(() -> SolmerixDatabase.getInstance(context).downloadedCourseDao().save(course(101, "Watercolor Basics")));

        List<Course> stored = restart().courseDao().getBySku(101).blockingFirst();

        assertEquals(1, stored.size());
        assertEquals("Watercolor Basics", stored.get(0).title);
        assertEquals("Beginner", stored.get(0).level);
    }

    @Test
    public void upsertReplacesAStoredClass() throws Exception {
        SolmerixDatabase database = SolmerixDatabase.getInstance(context);
        io(() -> database.courseDao().upsert(course(7, "Old title")));
        // The second upsert has the same sku and id, so a single class with the new title must
        // remain.
        io(() -> database.courseDao().upsert(course(7, "New title")));

        List<Course> stored = database.courseDao().getAll().blockingFirst();

        assertEquals(1, stored.size());
        assertEquals("New title", stored.get(0).title);
    }

    @Test
    public void videoProgressSurvivesARestartAndIsSentOnce() throws Exception {
        // The arguments line up with the getters checked below: video 55, course sku, position
        // 120, duration 30, rate 1.5, offline true. The leading 0 and the date are not checked.
        VideoProgressRecord record = new VideoProgressRecord(0, new Date(), 55, "101", 120, 30, 1.5, true);
        io(() -> SolmerixDatabase.getInstance(context).videoProgressDAO().add(record).blockingAwait());

        SolmerixDatabase reopened = restart();
        // The record comes back from the reopened database with every checked field intact.
        List<VideoProgressRecord> popped = io(() -> reopened.videoProgressDAO().popAll().blockingGet());

        assertEquals(1, popped.size());
        VideoProgressRecord stored = popped.get(0);
        assertEquals(55, stored.getVideoId());
        assertEquals("101", stored.getCourseSku());
        assertEquals(120, stored.getVideoPosition());
        assertEquals(30, stored.getDuration());
        assertEquals(1.5, stored.getPlaybackRate(), 0.0);
        assertTrue(stored.getOffline());
        // Popping empties the queue.
        assertTrue(io(() -> reopened.videoProgressDAO().popAll().blockingGet()).isEmpty());
    }

    @Test
    public void hiddenContentSurvivesARestart() throws Exception {
        HiddenEntity user = new HiddenEntity("42", "USER", "Ada Lovelace");
        HiddenEntity project = new HiddenEntity("7", "PROJECT", "Sketchbook");
        io(() -> SolmerixDatabase.getInstance(context).hiddenEntityDAO().hide(user));
        io(() -> SolmerixDatabase.getInstance(context).hiddenEntityDAO().hide(project));

        SolmerixDatabase reopened = restart();

        // getByType returns only the USER entry. After it is deleted, get returns just the
        // project, which shows delete matched the stored user.
        assertEquals(Collections.singletonList(user), io(() -> reopened.hiddenEntityDAO().getByType("USER")));
        io(() -> reopened.hiddenEntityDAO().delete(user));
        assertEquals(Collections.singletonList(project), io(() -> reopened.hiddenEntityDAO().get()));
    }

    @Test
    public void blockedContentListFollowsChanges() throws Exception {
        HiddenEntityDAO dao = SolmerixDatabase.getInstance(context).hiddenEntityDAO();
        // A first read runs on the worker. The flow is then turned into a Flowable on the IO
        // dispatcher and observed through a TestSubscriber.
        io(dao::get);
        TestSubscriber<List<HiddenEntity>> updates =
                RxConvertKt.asFlowable(dao.hiddenEntitiesFlow(), Dispatchers.getIO()).test();
        // Waits up to 60 seconds, polling every 10 ms, for the first emission before changing the
        // table, so the two emissions stay distinct.
        updates.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 60_000);

        HiddenEntity user = new HiddenEntity("42", "USER", "Ada Lovelace");
        io(() -> dao.hide(user));
        updates.awaitCount(2, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 60_000);

        // The first emission is the empty table and the second is the table after hide, so the
        // flow emitted again after the insert.
        updates.assertValueAt(0, Collections.<HiddenEntity>emptyList());
        updates.assertValueAt(1, Collections.singletonList(user));
        updates.dispose();
    }

    @Test
    public void courseStatusChangeLeavesCompletedVideosAlone() throws Exception {
        DownloadQueue queue = SolmerixDatabase.getInstance(context).downloadQueueItemDao();
        // Two videos of course 101 are stored, one complete and one queued.
        io(() -> queue.upsertDownloadQueueItems(Arrays.asList(
                new DownloadQueueItem(0, "101", 1L, "101-1", null, DownloadQueue.DownloadStatus.COMPLETE),
                new DownloadQueueItem(0, "101", 2L, "101-2", null, DownloadQueue.DownloadStatus.QUEUED)
        )).blockingAwait());

        // Only unfinished items should move to PAUSED.
        io(() -> queue.setStatusOfUnfinishedDownloadsForCourse("101", DownloadQueue.DownloadStatus.PAUSED).blockingAwait());

        DownloadQueueCourse course = io(() -> queue.getDownloadQueueCourse("101").blockingGet());
        // Items are read by index, so the test relies on getDownloadQueue keeping insertion order.
        // The course's own status must read PAUSED too.
        assertEquals(DownloadQueue.DownloadStatus.COMPLETE, course.getDownloadQueue().get(0).getStatus());
        assertEquals(DownloadQueue.DownloadStatus.PAUSED, course.getDownloadQueue().get(1).getStatus());
        assertEquals(DownloadQueue.DownloadStatus.PAUSED, course.getStatus());
    }
}
