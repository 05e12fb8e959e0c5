// Stand-in for the old Appboy SDK (com.appboy.Appboy), which no registry serves. One instance per
// process keeps what it is given (custom events with their properties, the push token, opened push
// campaign ids) for reading back, and sends nothing.
package com.appboy;

import android.content.Context;
import android.util.Pair;

import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.List;

public class Appboy {
    private static Appboy instance;

    private final List<Pair<String, AppboyProperties>> customEvents = new ArrayList<>();
    private final List<String> openedPushCampaigns = new ArrayList<>();
    private String pushToken;

    protected Appboy() {
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy();
        }
        return instance;
    }

    public synchronized void logCustomEvent(String eventName) {
        customEvents.add(Pair.create(eventName, null));
    }

    public synchronized void logCustomEvent(String eventName, AppboyProperties properties) {
        customEvents.add(Pair.create(eventName, properties));
    }

    public synchronized void registerAppboyPushMessages(String registrationId) {
        pushToken = registrationId;
    }

    public synchronized boolean logPushNotificationOpened(String campaignId) {
        openedPushCampaigns.add(campaignId);
        return true;
    }

    /** The custom events logged so far (name, properties or null), oldest first. */
    public synchronized List<Pair<String, AppboyProperties>> getLoggedCustomEvents() {
        return new ArrayList<>(customEvents);
    }

    public synchronized String getRegisteredPushToken() {
        return pushToken;
    }

    public synchronized List<String> getOpenedPushCampaigns() {
        return new ArrayList<>(openedPushCampaigns);
    }
}
