/*
 * Wraps InitializeTrackingApi so a caller can start tracking for an id and receive the resulting
 * Observable.
 */
package com.solmerix.Solmerix.client.common.tracking;

import com.solmerix.Solmerix.core_library.data_source.tracking.InitializeTrackingApi;

import rx.Observable;

public class InitializeTracking {
    public InitializeTracking() {
    }

    public Observable<Void> initialize(String trackingId) {
        // A new InitializeTrackingApi is built on every call, and the Observable it returns is
        // handed back unsubscribed.
        return new InitializeTrackingApi().create(trackingId);
    }
}
