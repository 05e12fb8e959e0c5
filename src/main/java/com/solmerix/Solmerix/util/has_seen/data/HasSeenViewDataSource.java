/*
 * Defines asynchronous reads and writes of per-view seen flags keyed by view id, plus a wipe of
 * all of them.
 */
package com.solmerix.Solmerix.util.has_seen.data;

import rx.Observable;

public interface HasSeenViewDataSource {

  Observable<Boolean> show(String viewId);

  Observable<Void> createAndReplace(String viewId, boolean hasSeenView);

  Observable<Void> destroyAll();
}
