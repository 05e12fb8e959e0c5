/*
 * On subscribe, clears the preferences behind the view database, then emits a single null and
 * completes.
 */
package com.solmerix.Solmerix.util.has_seen.data;

import rx.Observable;
import rx.Subscriber;

/**
 * Forgets every recorded view.
 */
final class DestroyAllHasSeenOnSubscribe implements Observable.OnSubscribe<Void> {
    private final HasSeenViewDb db;

    DestroyAllHasSeenOnSubscribe(HasSeenViewDb db) {
        this.db = db;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        // commit() writes synchronously, so the clear has finished before subscribers are told.
        db.preferences.edit().clear().commit();
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
