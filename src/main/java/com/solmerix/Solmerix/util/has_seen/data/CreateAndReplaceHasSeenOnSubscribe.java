package com.solmerix.Solmerix.util.has_seen.data;

import rx.Observable;
import rx.Subscriber;

/**
 * Records the flag for the view, replacing any earlier value; the write is finished before the
 * single null is emitted.
 */
final class CreateAndReplaceHasSeenOnSubscribe implements Observable.OnSubscribe<Void> {
    private final HasSeenViewDb db;
    private final String viewId;
    private final boolean hasSeenView;

    CreateAndReplaceHasSeenOnSubscribe(HasSeenViewDb db, String viewId, boolean hasSeenView) {
        this.db = db;
        this.viewId = viewId;
        this.hasSeenView = hasSeenView;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        db.preferences.edit().putBoolean(viewId, hasSeenView).commit();
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
