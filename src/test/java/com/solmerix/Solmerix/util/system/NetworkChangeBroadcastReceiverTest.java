/*
 * Checks that a connectivity-change broadcast makes the app send tracked events that were stored
 * in the local database while offline. The test writes one event through the tracked-event DAO and
 * broadcasts CONNECTIVITY_ACTION. It then polls the shared local backend's recorded requests until
 * an /events/track call carries that event's name, or until the attempts run out.
 */
package com.solmerix.Solmerix.util.system;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.solmerix.Solmerix.core_library.data_source.SolmerixDatabase;
import com.solmerix.Solmerix.start.TestBackend;
import com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.reactivex.schedulers.Schedulers;

/** Back online, the events queued while offline go to the backend's /events/track. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeBroadcastReceiverTest {

    /**
     * Shared by every test in the class; TestBackend.get() supplies it once, before the first
     * test.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void aConnectivityChangeSendsTheQueuedEvents() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        EventsTrackBody queued = new EventsTrackBody("offline_event", "2026-12-16T09:00:00Z",
                ApiConfig.INSTANCE.getDeviceSessionId(), Collections.emptyMap(), Collections.emptyMap());
        // blockingAwait makes sure the event is stored before the broadcast, so the receiver has
        // something to send.
        SolmerixDatabase.getInstance(context).trackedEventDAO().push(queued)
                .subscribeOn(Schedulers.io()).blockingAwait();

        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        boolean sent = false;
        // Polls at most 1200 times with a 50 ms sleep each, so the test waits about 60 seconds
        // before it fails.
        for (int i = 0; i < 1200 && !sent; i++) {
            // Runs pending main-looper work, such as the broadcast delivery, which Robolectric
            // does not run by itself.
            shadowOf(Looper.getMainLooper()).idle();
            // Matches on the path and on the body's "event" field, so unrelated recorded requests
            // are ignored.
            sent = backend.store().events.stream().anyMatch(e -> e.path.contains("events/track")
                    && e.body != null && e.body.has("event") && "offline_event".equals(e.body.get("event").getAsString()));
            Thread.sleep(50);
        }
        assertTrue(sent);
    }
}
