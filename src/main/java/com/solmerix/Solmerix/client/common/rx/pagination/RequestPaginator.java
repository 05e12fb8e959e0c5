package com.solmerix.Solmerix.client.common.rx.pagination;

import rx.Observable;
import rx.Subscriber;

/**
 * Paginates a service request.
 * <p>
 * Every emission of the start observable asks the listener to load the next page, passing the
 * current page index and the downstream subscriber.
 * </p>
 */
public class RequestPaginator<T> {

    /**
     * Starts request pagination
     *
     * @return an observable to handle pagination
     */
    public final Observable<T> create(Observable start, OnLoadNextPageListener listener) {
        return Observable.create(new PaginationOnSubscribe(start, listener));
    }

    /**
     * The page index is held here, so every subscription to one observable from create shares the
     * same counter and it is never reset.
     */
    final class PaginationOnSubscribe<T> implements Observable.OnSubscribe<T> {
        private Observable observable;
        int pageIndex = 0;
        OnLoadNextPageListener listener;

        public PaginationOnSubscribe(Observable observable, OnLoadNextPageListener listener) {
            this.listener = listener;
            this.observable = observable;
        }

        @Override
        final public void call(Subscriber subscriber) {
            observable.subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable throwable) {
                    subscriber.onError(throwable);
                }

                @Override
                public void onNext(Object trigger) {
                    // Any emission, whatever its value, requests the page at the current index and
                    // then advances it: the first trigger loads page 0, the third loads page 2.
                    listener.onLoadNextPage(pageIndex++, subscriber);
                }
            });
        }

    }

    public interface OnLoadNextPageListener {
        /**
         * This event is called when there is a new request to be made on the next page.
         */
        void onLoadNextPage(int pageIndex, Subscriber subscriber);
    }

}
