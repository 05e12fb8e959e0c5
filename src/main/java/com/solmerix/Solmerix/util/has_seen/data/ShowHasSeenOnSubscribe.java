package com.solmerix.Solmerix.util.has_seen.data;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits whether the view was seen; a view never recorded reads as not seen.
 */
final class ShowHasSeenOnSubscribe implements Observable.OnSubscribe<Boolean> {
    private final HasSeenViewDb db;
    private final String viewId;

    ShowHasSeenOnSubscribe(HasSeenViewDb db, String viewId) {
        this.db = db;
        this.viewId = viewId;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        subscriber.onNext(db.preferences.getBoolean(viewId, false));
        subscriber.onCompleted();
    }
}
