package com.solmerix.Solmerix.client.common.rx.pagination;

import rx.Observable;
import rx.Subscriber;

public class TriggerableOnLoadNextPageObservable<T> extends Observable<T> {
    protected TriggerableOnLoadNextPageObservable(OnLoadNextTrigger listener) {
        // The lambda captures this constructor's listener, so each instance keeps its own trigger.
        super(subscriber -> new TriggerListener<>(subscriber, listener));
    }

    public static Observable create(OnLoadNextTrigger trigger) {
        return new TriggerableOnLoadNextPageObservable<>(trigger);
    }

    final static class TriggerListener<T> {
        private Subscriber subscriber;

        public TriggerListener(Subscriber<? super T> subscriber, OnLoadNextTrigger trigger) {
            this.subscriber = subscriber;
            // Registering before firing lets the immediate onNext reach this listener, so
            // subscribing emits the first trigger at once.
            trigger.registerOnLoadNextListener(this);
            trigger.onNext();
        }

        final public void onNext() {
            subscriber.onNext(null);
        }

        final public void onCompleted() {
            subscriber.onCompleted();
        }
    }

    /**
     * This class implements an onNext() methods that can be used as a trigger for a paginator.
     */
    public static class OnLoadNextTrigger {
        /**
         * Holds only the last registered listener; onNext and onCompleted need a subscription
         * first, since before that the listener is null.
         */
        private TriggerListener listener;

        /**
         * At this point, we should know the next request that will need to be sent to get the next page
         */
        public void onNext() {
            listener.onNext();
        }

        public void onCompleted() {
            listener.onCompleted();
        }

        public void registerOnLoadNextListener(TriggerListener listener) {
            this.listener = listener;
        }
    }

}
