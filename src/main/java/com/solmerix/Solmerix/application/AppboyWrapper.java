/*
 * Declares custom-event logging by name, with or without properties.
 */
package com.solmerix.Solmerix.application;

import com.appboy.models.outgoing.AppboyProperties;

public interface AppboyWrapper {
    void logEvent(String eventName);

    void logEvent(String eventName, AppboyProperties appboyProperties);
}
