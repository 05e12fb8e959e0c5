/*
 * Contract for registering a distinct tracking identifier; the Observable carries no value.
 */
package com.solmerix.Solmerix.core_library.data_source.tracking;

import rx.Observable;

public interface InitializeTrackingDataSource {
    Observable<Void> create(String distinctIdentifier);
}
