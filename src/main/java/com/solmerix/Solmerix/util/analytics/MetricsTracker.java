/*
 * Sends named product events to the event tracker. Each event is stamped with the current time and
 * an id that all events of the process share. The Subscription methods build each event's
 * properties and pass them through send.
 */
package com.solmerix.Solmerix.util.analytics;

import com.solmerix.Solmerix.util.analytics.eventtracker.SolmerixEventTracker;
import com.solmerix.skillshareapi.api.models.metrics.EventsTrackBody;
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactCompletableObserver;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Product metrics sent to the backend's event tracker (/events/track).
 */
public final class MetricsTracker {

    /**
     * Generated once when the class loads, so every event this process sends carries the same id.
     */
    private static final String DEVICE_SESSION_ID = UUID.randomUUID().toString();

    private MetricsTracker() {
    }

    /**
     * Adds an ISO-8601 UTC timestamp and an empty second map, then subscribes here, so callers
     * neither wait for the send nor see its outcome.
     */
    static void send(String event, Map<String, Object> properties) {
        new SolmerixEventTracker()
                .sendEvent(new EventsTrackBody(event, Instant.now().toString(), DEVICE_SESSION_ID, properties, new HashMap<>()))
                .subscribe(new CompactCompletableObserver());
    }

    /** The membership purchase: started, completed (receipt accepted) and failed uploads. */
    public static final class Subscription {

        private Subscription() {
        }

        public static void trackCheckout() {
            send("Initiated Checkout", new HashMap<>());
        }

        public static void trackSubscribed(String origin) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("origin", origin);
            send("Subscribed", properties);
        }

        public static void trackSubscriptionFailed(String origin) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("origin", origin);
            send("Subscription Failed", properties);
        }
    }
}
