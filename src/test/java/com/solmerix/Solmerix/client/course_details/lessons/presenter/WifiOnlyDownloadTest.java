/*
 * Checks that a class's lesson downloads follow the Wi-Fi-only setting. Each test sets the setting
 * and a network type, taps the lessons tab's download switch for class 5003, and then checks
 * either the requests handed to Android's DownloadManager or the waiting label. One backend is
 * shared by all three tests, and the download queue is cleared before each, so a test's queue
 * holds only what its own tap added. Queue items link to system requests through their system
 * download id, and systemRequests follows that id to read the metered flag each request was given.
 * Sorting by name runs "settingOff..." before both "settingOn..." tests because f comes before n.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity;
import com.solmerix.Solmerix.client.downloads.data.settings.DownloadPreferencesDb;
import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.core_library.data_source.downloads.DownloadQueueItem;
import com.solmerix.Solmerix.start.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A member turns on a class's download switch, with "download over Wi-Fi only" off, then on. The
 * setting-off case runs first, so the app's download manager already exists when the setting is
 * turned on in the next tests (as it does when a user changes the setting after a download).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WifiOnlyDownloadTest {

    private Context context;

    @BeforeClass
    public static void startBackend() {
        // Started once and shared by all three tests.
        TestBackend.get();
    }

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestBackend.signIn("member@solmerix.test", "member-pass-1");
        // Blocks on an io thread for up to 10 s while earlier downloads are cleared, so queue()
        // reflects only this test.
        Solmerix.getCourseDownloadManager().clearAllDownloads().subscribeOn(Schedulers.io()).blockingAwait(10, TimeUnit.SECONDS);
    }

    private static List<DownloadQueueItem> queue() {
        // Reads the queue table on an io thread and blocks until the result arrives.
        return SolmerixDatabase.getInstance(Solmerix.getContext()).downloadQueueItemDao()
                .getAllDownloadQueueItems().subscribeOn(Schedulers.io()).blockingGet();
    }

    private void onNetwork(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes Robolectric report a connected network of the given type; TYPE_MOBILE is treated
        // as metered and TYPE_WIFI is not.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the class's details and turns on the lessons tab's download switch; returns the header once done holds (2 s at least). */
    private View turnOnDownloadSwitch(int sku, java.util.function.Predicate<View> done) throws InterruptedException {
        CourseDetailsActivity activity = Robolectric.buildActivity(CourseDetailsActivity.class, CourseDetailsActivity.getLaunchIntent(
                context, sku, false, CourseDetailsActivity.LaunchedVia.SEARCH, null)).setup().get();
        // Polls up to 10 s, pumping the main looper every 20 ms, so the switch is tapped after the
        // course has arrived.
        long end = System.currentTimeMillis() + 10_000;
        while (activity.getCourse() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        header(activity).findViewById(R.id.lessons_list_download_switch).performClick();
        long least = System.currentTimeMillis() + 2_000;
        end = System.currentTimeMillis() + 60_000;
        // Keeps pumping for at least 2 s even when done already holds, and gives up after 60 s;
        // the header is returned whether or not done ever held.
        while ((System.currentTimeMillis() < least || !done.test(header(activity))) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return header(activity);
    }

    private static View header(CourseDetailsActivity activity) {
        RecyclerView list = activity.findViewById(R.id.fragment_course_details_lessons_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Position 0 is the header that holds the download switch, and the 4000 px layout makes
        // sure its holder exists.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private List<ShadowDownloadManager.ShadowRequest> systemRequests() {
        ShadowDownloadManager system = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        List<ShadowDownloadManager.ShadowRequest> requests = new java.util.ArrayList<>();
        for (DownloadQueueItem item : queue()) {
            // Shadow.extract gives the ShadowRequest, from which the flags set on the request can
            // be read.
            requests.add(Shadow.extract(system.getRequest(item.getSystemDownloadId())));
        }
        return requests;
    }

    @Test
    public void settingOffTheClassDownloadsOverAMeteredNetwork() throws Exception {
        // Written before the tap, so the download reads the new value.
        new DownloadPreferencesDb().setWifiOnly(false);
        onNetwork(ConnectivityManager.TYPE_MOBILE);

        turnOnDownloadSwitch(5003, header -> !queue().isEmpty());

        assertFalse(systemRequests().isEmpty());
        for (ShadowDownloadManager.ShadowRequest request : systemRequests()) {
            // With the setting off, every request may use a metered network.
            assertTrue(request.getAllowedOverMetered());
        }
    }

    @Test
    public void settingOnTheClassDownloadsOverWifiAndTheSystemKeepsItOffMeteredNetworks() throws Exception {
        new DownloadPreferencesDb().setWifiOnly(true);
        onNetwork(ConnectivityManager.TYPE_WIFI);

        turnOnDownloadSwitch(5003, header -> !queue().isEmpty());

        assertFalse(systemRequests().isEmpty());
        for (ShadowDownloadManager.ShadowRequest request : systemRequests()) {
            // On Wi-Fi the download goes ahead, but every request is barred from metered networks,
            // so the system itself holds it back off Wi-Fi.
            assertFalse(request.getAllowedOverMetered());
        }
    }

    @Test
    public void settingOnTheClassWaitsForWifiOverAMeteredNetworkAndNothingDownloads() throws Exception {
        new DownloadPreferencesDb().setWifiOnly(true);
        onNetwork(ConnectivityManager.TYPE_MOBILE);

        // Done once the switch title shows the waiting-for-Wi-Fi text.
        View header = turnOnDownloadSwitch(5003, shown -> context.getString(R.string.lessons_tab_download_toggle_label_download_waiting_for_wifi)
                .contentEquals(((TextView) shown.findViewById(R.id.lessons_list_download_switch_title)).getText()));

        assertEquals(context.getString(R.string.lessons_tab_download_toggle_label_download_waiting_for_wifi),
                ((TextView) header.findViewById(R.id.lessons_list_download_switch_title)).getText().toString());
        // Nothing is queued while the download waits for Wi-Fi.
        assertTrue(queue().isEmpty());
    }
}
