/*
 * Stores and reads named boolean download preferences, with each operation exposed as an
 * Observable.
 */
package com.solmerix.Solmerix.client.downloads.data;

import rx.Observable;

public interface DownloadPreferencesDataSource {
    Observable<Void> createAndReplace(String name, boolean value);
    Observable<Boolean> show(String name);
}
