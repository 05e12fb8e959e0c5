/*
 * Tests downloading a class resource from the Projects tab, with the test acting as Android's
 * download service. It opens class 5001, moves the pager to the Projects tab and taps the file's
 * title. It then takes the request the app gave the system DownloadManager, fetches its address
 * from the local backend, writes the bytes to a file, marks the request successful and broadcasts
 * that it is complete. The snackbar's view action must then open that file, whose bytes are
 * compared with the store's content.
 */
package com.solmerix.Solmerix.client.course_details.projects.projects.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.stubs.server.LocalBackend;
import com.solmerix.stubs.server.Store;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

/** A class's resource file downloaded from the Projects tab, and the snackbar that says it is done. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsFragmentTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
    }

    private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms for up to 10 s until the supplier gives a value other than null, then
        // idles once more and returns the supplier's latest value, which is null if time ran out.
        while (found.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return found.get();
    }

    /** The first shown TextView under the view whose text starts with the given text. */
    private static TextView shown(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is searched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Matches by prefix, so a title or message followed by more text still counts.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        // Searches children depth-first and in order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aResourceFileTappedOnTheProjectsTabDownloadsFromTheServerAndTheSnackbarOpensIt() throws Exception {
        // Takes the first resource of class 5001 that has content, so there are bytes to compare
        // at the end; get() throws if there is none.
        Store.Resource file = backend.store().course(5001).resources.stream().filter(r -> r.content != null).findFirst().get();
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class,
                CourseDetailsActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), 5001, false,
                        CourseDetailsActivity.LaunchedVia.SEARCH, null)).setup().get();
        waitFor(activity::getCourse);
        ((ViewPager) activity.findViewById(R.id.course_details_view_pager)).setCurrentItem(2);
        View decor = activity.getWindow().getDecorView();

        waitFor(() -> shown(decor, file.title)).performClick();

        // The system download service: fetches the enqueued address into its own folder and reports it done.
        ShadowDownloadManager system = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // The id the app got from the system DownloadManager for this file.
        long id = waitFor(() -> Solmerix.getFileDownloadManager().getDownloadIds().stream().findFirst().orElse(null));
        DownloadManager.Request request = system.getRequest(id);
        ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
        // The request must point at the local backend's address for the file.
        assertEquals(backend.baseUrl() + file.url, shadowRequest.getUri().toString());
        byte[] bytes;
        // Reads the file over HTTP from the local backend, as the download service would.
        try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream()) {
            bytes = in.readAllBytes();
        }
        // Named after the download id and kept in the activity's cache folder.
        File stored = new File(activity.getCacheDir(), "download-" + id);
        Files.write(stored.toPath(), bytes);
        request.setDestinationUri(Uri.fromFile(stored));
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast that names this download, the signal the app is waiting for.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        String done = activity.getString(R.string.projects_tab_message_resource_download_complete);
        assertNotNull(waitFor(() -> shown(decor, done)));
        shown(decor, activity.getString(R.string.projects_tab_message_resource_view_download)).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The opened file's bytes must equal the store content encoded as UTF-8.
        assertArrayEquals(file.content.getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(view.getData().getPath()).toPath()));
    }
}
