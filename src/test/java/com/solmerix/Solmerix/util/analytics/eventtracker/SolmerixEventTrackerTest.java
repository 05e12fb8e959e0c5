/*
 * Checks SolmerixEventTracker against a local backend, with connectivity switched through
 * Robolectric's ConnectivityManager shadow. While offline, sendEvent completes without any
 * request, and the later syncEvents posts the queued event; while online, the event is posted
 * during sendEvent itself, so a sync has nothing left to send. Received requests are read from
 * backend.store().events, and awaitEvents polls that list because syncing finishes off the test
 * thread.
 */
package com.solmerix.Solmerix.util.analytics.eventtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody;
import com.solmerix.skillshareapi.configuration.ApiConfig;
import com.solmerix.stubs.server.LocalBackend;
import com.solmerix.stubs.server.Store;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Events sent while offline wait in the database queue; a later sync POSTs them to /events/track
 * on the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class SolmerixEventTrackerTest {

    private LocalBackend backend;
    /**
     * The application's real ConnectivityManager, whose shadow setOnline drives.
     */
    private ConnectivityManager connectivity;

    @Before
    public void setUp() {
        backend = LocalBackend.start();
        ApiConfig.setLocalEndpoint(backend.baseUrl(), backend.auth0Domain());
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Offline means no active network at all (null), not a disconnected one; online is a connected
     * Wi-Fi network.
     */
    private void setOnline(boolean online) {
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /**
     * Fixed timestamp and session id, with the single property origin=home, so the posted JSON
     * body can be checked field by field.
     */
    private static EventsTrackBody event(String name) {
        return new EventsTrackBody(name, "2026-12-16T07:00:00Z", "device-session-1",
                Collections.singletonMap("origin", "home"), Collections.emptyMap());
    }

    /**
     * Polls up to 1200 times at 50 ms (about 60 s), idling the main looper each round. It returns
     * the live list even if count was never reached, so the caller's size assertion reports the
     * shortfall.
     */
    private List<Store.TrackedEvent> awaitEvents(int count) throws InterruptedException {
        List<Store.TrackedEvent> events = backend.store().events;
        for (int i = 0; i < 1200 && events.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return events;
    }

    @Test
    public void offlineEventIsQueuedAndSyncedToEventsTrack() throws Exception {
        SolmerixEventTracker tracker = new SolmerixEventTracker();
        setOnline(false);

        // Completes while offline, yet nothing reaches the backend: the event only waits in the
        // queue.
        tracker.sendEvent(event("Viewed-Home")).blockingAwait();
        assertTrue(backend.store().events.isEmpty());

        setOnline(true);
        // Returns before the POST arrives, hence the polling below.
        tracker.syncEvents();

        List<Store.TrackedEvent> events = awaitEvents(1);
        assertEquals(1, events.size());
        assertEquals("/events/track", events.get(0).path);
        JsonObject body = events.get(0).body;
        assertEquals("Viewed-Home", body.get("event").getAsString());
        // The body uses snake_case device_session_id, and the properties map is nested as a JSON
        // object.
        assertEquals("device-session-1", body.get("device_session_id").getAsString());
        assertEquals("home", body.getAsJsonObject("properties").get("origin").getAsString());
    }

    @Test
    public void onlineEventIsPostedAtOnceAndNothingStaysQueued() throws Exception {
        SolmerixEventTracker tracker = new SolmerixEventTracker();
        setOnline(true);

        tracker.sendEvent(event("Opened-Search")).blockingAwait();
        // Already posted by the time blockingAwait returns, with no sync needed.
        assertEquals(1, backend.store().events.size());

        // The queue is empty, so a sync sends nothing more.
        tracker.syncEvents();
        // Gives any stray sync time to post before the count is checked again.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, backend.store().events.size());
    }
}
