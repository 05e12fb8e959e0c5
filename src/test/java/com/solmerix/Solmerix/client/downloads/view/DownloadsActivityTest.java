/*
 * Tests offline class downloads end to end under Robolectric. The app's download manager is driven
 * directly, from the lessons tab's switch, from the downloads list and from settings. The manager
 * records each lesson as a DownloadQueueItem in the app database and enqueues system download
 * requests. Robolectric's ShadowDownloadManager only records those requests, so
 * finishSystemDownloads plays the system service: it fetches each URI from the local backend and
 * sends the completion broadcast. Tests then check queue states, stored courses, files on disk,
 * the downloads list opened from the avatar tab, offline playback and settings' remove-all button.
 * One backend serves the whole class. Each test signs in again and clears all downloads first, so
 * queue state does not carry over between tests.
 */
package com.solmerix.Solmerix.client.downloads.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivity;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.settings.SettingsActivityTest;
import com.solmerix.Solmerix.client.main.view.MainActivity;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem;
import com.solmerix.Solmerix.core_library.usecase.application.SolmerixSdk;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.api.models.Course;
import com.solmerix.skillshareapi.api.services.course.CourseApi;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Downloading a class for offline, and the downloads list the avatar tab opens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        // Clears downloads after signing in, blocking on the io scheduler for up to 10 seconds, so
        // each test starts with an empty queue and no stored classes.
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        Solmerix.getCourseDownloadManager().clearAllDownloads().subscribeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS);
    }

    private static List<DownloadQueueItem> queue() {
        // Reads the whole download queue from the database, blocking on the io scheduler. Every
        // call reads again, so conditions polled through it see status changes.
        return SolmerixDatabase.getInstance(Solmerix.getContext()).downloadQueueItemDao()
                .getAllDownloadQueueItems().subscribeOn(Schedulers.io()).blockingGet();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is asserted again after waitFor returns. If the wait ends with the
        // condition still false, the test fails at this point rather than at a later assertion.
        TestBackend.waitFor(condition);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Downloads the class as the lessons tab's download switch does, then plays the system
     * download service: fetches each enqueued URI from the local server (with the request's
     * headers) into the request's destination, marks it successful or failed and sends the
     * completion broadcast.
     */
    public static Course downloadClass(int sku) throws Exception {
        // Fetches the course as user 101. Any response other than Success fails the cast with a
        // ClassCastException.
        CourseApi.CourseApiResponse response = new CourseApi().getCourseForUser(101, sku).subscribeOn(Schedulers.io()).blockingGet();
        Course course = ((CourseApi.CourseApiResponse.Success) response).getCourse();
        // blockingAwait returns false if the enqueue doesn't finish within 10 seconds, which fails
        // the assertion.
        assertTrue(Solmerix.getCourseDownloadManager().download(course).subscribeOn(Schedulers.io())
                .blockingAwait(10, TimeUnit.SECONDS));
        finishSystemDownloads();
        return course;
    }

    /** The system download service fetches what is enqueued, as {@link #downloadClass} says. */
    private static void finishSystemDownloads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow of the platform DownloadManager holds the requests the app enqueued, keyed by
        // the system download id stored on each queue item.
        ShadowDownloadManager system = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        for (DownloadQueueItem item : queue()) {
            long id = item.getSystemDownloadId();
            // Shadow.extract gives the recorded request's shadow, which exposes its URI, headers
            // and destination.
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(system.getRequest(id));
            java.net.HttpURLConnection connection =
                    (java.net.HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            // Sends the request's headers to the local server, as the system service would.
            for (android.util.Pair<String, String> header : request.getRequestHeaders()) {
                connection.addRequestProperty(header.first, header.second);
            }
            // Any status other than 200 marks the request failed. The partially-failed test relies
            // on this for class 5001.
            if (connection.getResponseCode() == 200) {
                byte[] bytes;
                try (InputStream in = connection.getInputStream()) {
                    bytes = in.readAllBytes();
                }
                File destination = new File(request.getDestination().getPath());
                // Creates the destination's folders before writing, since Files.write does not
                // create them.
                destination.getParentFile().mkdirs();
                Files.write(destination.toPath(), bytes);
                // Setting bytes so far and total size to the same length makes the request report
                // a complete transfer.
                request.setBytesSoFar(bytes.length);
                request.setTotalSize(bytes.length);
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } else {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            // A completion broadcast carrying the request's id is sent for every request, whether
            // it succeeded or failed, as the platform sends one per finished download.
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        // Returns only once no queue item is still DOWNLOADING. Statuses are compared by enum
        // name.
        await(() -> queue().stream().noneMatch(i -> i.getDownloadStatus().name().equals("DOWNLOADING")));
    }

    @Test
    public void pausingAClassDownloadStopsItsSystemDownloadsAndResumingStartsThemAgain() throws Exception {
        // Enqueues class 5003 without finishing its system downloads, so pausing acts on downloads
        // still in progress.
        CourseApi.CourseApiResponse response = new CourseApi().getCourseForUser(101, 5003).subscribeOn(Schedulers.io()).blockingGet();
        Course course = ((CourseApi.CourseApiResponse.Success) response).getCourse();
        assertTrue(Solmerix.getCourseDownloadManager().download(course).subscribeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS));
        ShadowDownloadManager system = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));

        assertTrue(Solmerix.getCourseDownloadManager().pause("5003").subscribeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS));
        // After a pause, every item must be PAUSED and its system request must be gone, so the
        // shadow returns null for its id.
        for (DownloadQueueItem item : queue()) {
            assertEquals("PAUSED", item.getDownloadStatus().name());
            assertEquals(null, system.getRequest(item.getSystemDownloadId()));
        }

        assertTrue(Solmerix.getCourseDownloadManager().resume("5003").subscribeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS));
        // finishSystemDownloads reads each item's system id again from the queue, so it serves
        // whatever requests the resume enqueued.
        finishSystemDownloads();
        assertTrue(queue().stream().allMatch(i -> i.getDownloadStatus().name().equals("COMPLETE")));
    }

    private static DownloadsActivity openDownloadsFromTheAvatarTab() throws Exception {
        // Opens the main screen and taps the avatar tab's downloads entry. It asserts that the
        // started intent targets DownloadsActivity, then builds that activity from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        SettingsActivityTest.avatarTab(main).requireView().findViewById(R.id.my_courses_downloads).performClick();
        Intent started = SettingsActivityTest.nextStarted(main);
        assertNotNull(started);
        assertEquals(DownloadsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadsActivity.class, started).setup().get();
    }

    @Test
    public void aDownloadedClassKeepsItsLessonsAndIsListed() throws Exception {
        Course course = downloadClass(5003);

        // Expects exactly one queue item per lesson video.
        assertEquals(course.getVideos().size(), queue().size());
        for (DownloadQueueItem item : queue()) {
            assertEquals("COMPLETE", item.getDownloadStatus().name());
            // The manager returns the file's location as a URI string, so it is parsed before the
            // file size is checked.
            String path = Solmerix.getCourseDownloadManager().getVideoFilePath(item.getVideoId())
                    .subscribeOn(Schedulers.io()).blockingGet();
            assertTrue(new File(android.net.Uri.parse(path).getPath()).length() > 0);
        }
        DownloadsActivity downloads = openDownloadsFromTheAvatarTab();
        await(() -> downloads.getAdapter().getItemCount() == 1);
        // measure(0, 0) passes an unspecified measure spec of size 0. The fixed layout that
        // follows creates the first row, so getChildAt(0) is non-null.
        downloads.recyclerView.measure(0, 0);
        downloads.recyclerView.layout(0, 0, 1000, 2000);
        TextView title = downloads.recyclerView.getChildAt(0).findViewById(R.id.downloads_row_title);
        assertEquals(course.title, title.getText().toString());
    }

    @Test
    public void removingADownloadEmptiesTheQueueAndTheList() throws Exception {
        downloadClass(5002);
        DownloadsActivity downloads = openDownloadsFromTheAvatarTab();
        await(() -> downloads.getAdapter().getItemCount() == 1);
        downloads.recyclerView.measure(0, 0);
        downloads.recyclerView.layout(0, 0, 1000, 2000);

        // Removing the one downloaded class must empty the queue and the stored courses, and must
        // show the empty view.
        downloads.recyclerView.getChildAt(0).findViewById(R.id.downloads_row_remove).performClick();

        await(() -> downloads.getAdapter().getItemCount() == 0);
        assertTrue(queue().isEmpty());
        assertTrue(storedCourses().isEmpty());
        assertEquals(android.view.View.VISIBLE, downloads.emptyView.getVisibility());
    }

    private static List<Course> storedCourses() {
        // blockingFirst takes the first list the course table emits, which is its contents at the
        // time of the call.
        return SolmerixDatabase.getInstance(Solmerix.getContext()).courseDao().getAll()
                .subscribeOn(Schedulers.io()).blockingFirst();
    }

    private static androidx.recyclerview.widget.RecyclerView lessons(CourseDetailsActivity details) {
        // Lays the lessons list out the same way as the downloads list, but 4000 pixels tall.
        // Lessons start at position 1.
        androidx.recyclerview.widget.RecyclerView lessons = details.findViewById(R.id.fragment_course_details_lessons_recycler_view);
        lessons.measure(0, 0);
        lessons.layout(0, 0, 1080, 4000);
        return lessons; // row 0 is the class's header
    }

    @Test
    public void aDownloadsRowOpensItsClassWhichPlaysTheDownloadedFileOffline() throws Exception {
        Course course = downloadClass(5003);
        int lessonId = course.getVideos().get(0).id;
        String file = Solmerix.getCourseDownloadManager().getVideoFilePath(lessonId).subscribeOn(Schedulers.io()).blockingGet();
        DownloadsActivity downloads = openDownloadsFromTheAvatarTab();
        await(() -> downloads.getAdapter().getItemCount() == 1);
        downloads.recyclerView.measure(0, 0);
        downloads.recyclerView.layout(0, 0, 1000, 2000);
        View row = downloads.recyclerView.getChildAt(0);
        // The row's state label must read as a successful download before the network is turned
        // off.
        assertEquals(downloads.getString(R.string.lessons_tab_download_toggle_label_download_successful),
                ((TextView) row.findViewById(R.id.downloads_row_state)).getText().toString());
        // Clearing the active network info makes the device appear offline for the rest of the
        // test.
        shadowOf((ConnectivityManager) downloads.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        row.performClick();
        Intent opened = shadowOf(downloads).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, opened).setup().get();
        await(() -> details.getCourse() != null);
        lessons(details).findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> details.videoPlayer.getCurrentStreamUrl() != null);

        // The played lesson must be the first one, and its stream must be the local file path the
        // manager reported rather than a network address.
        assertEquals(lessonId, details.videoPlayer.getCurrentLessonId());
        assertEquals(file, details.videoPlayer.getCurrentStreamUrl());
    }

    @Test
    public void aDownloadedClassIsStillListedAndOpensOfflineAfterTheAppRestarts() throws Exception {
        Course course = downloadClass(5003);
        int lessonId = course.getVideos().get(0).id;
        String file = Solmerix.getCourseDownloadManager().getVideoFilePath(lessonId).subscribeOn(Schedulers.io()).blockingGet();
        // Dropping the manager instance that did the download means the listing and the offline
        // playback that follow have to come from what was stored.
        org.robolectric.util.ReflectionHelpers.setStaticField(Solmerix.class, "courseDownloadManager", null); // a new process

        DownloadsActivity downloads = openDownloadsFromTheAvatarTab();
        await(() -> downloads.getAdapter().getItemCount() == 1);
        downloads.recyclerView.measure(0, 0);
        downloads.recyclerView.layout(0, 0, 1000, 2000);
        View row = downloads.recyclerView.getChildAt(0);
        assertEquals(course.title, ((TextView) row.findViewById(R.id.downloads_row_title)).getText().toString());
        shadowOf((ConnectivityManager) downloads.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        row.performClick();
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class,
                shadowOf(downloads).getNextStartedActivity()).setup().get();
        await(() -> details.getCourse() != null);
        lessons(details).findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> details.videoPlayer.getCurrentStreamUrl() != null);
        assertEquals(file, details.videoPlayer.getCurrentStreamUrl());
    }

    @Test
    public void theOfflineSwitchShowsTheClassDownloadedWithoutReopeningIt() throws Exception {
        // Turns the Wi-Fi-only download preference off before the switch is tapped, so that
        // setting is not in play here.
        new com.solmerix.Solmerix.client.downloads.data.settings.DownloadPreferencesDb().setWifiOnly(false);
        CourseDetailsActivity details = Robolectric.buildActivity(CourseDetailsActivity.class, CourseDetailsActivity.getLaunchIntent(
                RuntimeEnvironment.getApplication(), 5003, false, CourseDetailsActivity.LaunchedVia.SEARCH, null)).setup().get();
        await(() -> details.getCourse() != null);
        // The download switch and its label sit in the lessons list's header row. Before anything
        // is downloaded, the label reads as not downloaded.
        TextView label = lessons(details).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lessons_list_download_switch_title);
        assertEquals(details.getString(R.string.lessons_tab_download_toggle_label_not_downloaded), label.getText().toString());

        lessons(details).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lessons_list_download_switch).performClick();
        // Tapping the switch enqueues in the background, so the test waits for queue items before
        // playing the system service.
        await(() -> !queue().isEmpty());
        finishSystemDownloads();

        String downloaded = details.getString(R.string.lessons_tab_download_toggle_label_download_successful);
        // Lays the list out again on each poll until the same screen's label reads as downloaded,
        // without reopening it.
        await(() -> downloaded.equals(((TextView) lessons(details).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.lessons_list_download_switch_title)).getText().toString()));
        ImageView lessonIcon = lessons(details).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lessons_list_row_download_icon);
        // The first lesson's icon must have been created from ic_downloaded.
        assertEquals(R.drawable.ic_downloaded, shadowOf(lessonIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void removingAllDownloadsInSettingsEmptiesTheQueueAndTheStoredClasses() throws Exception {
        downloadClass(5003);
        downloadClass(5002);
        // Two classes downloaded gives two stored courses, so remove-all has more than one class
        // to clear.
        assertEquals(2, storedCourses().size());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newIntent(RuntimeEnvironment.getApplication(), false, false)).setup().get();
        androidx.appcompat.widget.Toolbar toolbar = SettingsActivityTest.avatarTab(main).requireView().findViewById(R.id.my_courses_toolbar);
        // Opens settings through the avatar tab toolbar's settings action. The started intent is
        // then built into SettingsActivity.
        toolbar.getMenu().performIdentifierAction(R.id.menu_me_page_action_settings, 0);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, SettingsActivityTest.nextStarted(main)).setup().get();

        // Waits for the remove-all button to become visible before tapping it.
        await(() -> settings.findViewById(R.id.settings_remove_all_downloads).getVisibility() == android.view.View.VISIBLE);
        settings.findViewById(R.id.settings_remove_all_downloads).performClick();

        await(() -> queue().isEmpty() && storedCourses().isEmpty());
        // Once everything is removed, the button is hidden again with GONE.
        assertEquals(android.view.View.GONE, settings.findViewById(R.id.settings_remove_all_downloads).getVisibility());
    }

    @Test
    public void aLessonTheServerCannotServeLeavesTheClassPartiallyFailed() throws Exception {
        // Class 5001 contains a lesson the local server doesn't answer with 200.
        // finishSystemDownloads marks that lesson FAILED and its other lessons complete.
        downloadClass(5001);
        DownloadsActivity downloads = openDownloadsFromTheAvatarTab();
        await(() -> downloads.getAdapter().getItemCount() == 1);
        downloads.recyclerView.measure(0, 0);
        downloads.recyclerView.layout(0, 0, 1000, 2000);

        TextView state = downloads.recyclerView.getChildAt(0).findViewById(R.id.downloads_row_state);
        assertEquals(downloads.getString(R.string.lessons_tab_download_toggle_label_download_partially_failed), state.getText().toString());
        // Exactly one item must be FAILED for the row to read as partially failed.
        assertEquals(1, queue().stream().filter(i -> i.getDownloadStatus().name().equals("FAILED")).count());
    }

    @Test
    public void aNonMemberIsSentToCheckoutFromTheDownloads() throws Exception {
        // Swaps the member session for a guest one, signing in with a 10-second limit on
        // completion.
        Solmerix.getSessionManager().signOut();
        assertTrue(SolmerixSdk.Session.signInWithEmail("guest@solmerix.test", "guest-pass-1", 0)
                .test().await(10, TimeUnit.SECONDS));
        DownloadsActivity downloads = openDownloadsFromTheAvatarTab();

        downloads.findViewById(R.id.downloads_upgrade).performClick();

        Intent checkout = shadowOf(downloads).getNextStartedActivity();
        assertNotNull(checkout);
        // The target is compared by class name string, with no class reference to the checkout
        // screen.
        assertEquals("com.solmerix.Solmerix.client.purchase.PremiumCheckoutActivity", checkout.getComponent().getClassName());
    }
}
