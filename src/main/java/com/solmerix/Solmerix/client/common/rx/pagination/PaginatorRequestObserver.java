/*
 * Wraps a subscriber and relays each item it receives to it through onNext; completion and error
 * signals end here and are not forwarded.
 */
package com.solmerix.Solmerix.client.common.rx.pagination;

import rx.Observer;
import rx.Subscriber;

public class PaginatorRequestObserver<T> implements Observer<T> {
    private Subscriber subscriber;

    public PaginatorRequestObserver(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onNext(T t) {
        subscriber.onNext(t);
    }
}
