/*
 * Event bus contract: subscribe to an event class, post events, and cancel through the returned
 * Subscription; events carry typed data.
 */
package com.solmerix.stitch.seamstress;

import rx.Subscription;
import rx.functions.Action1;

public interface Seamstress {

  <T> Subscription listenFor(Class<T> type, Action1<T> onNext);

  void post(Event event);

  void stopListeningFor(Subscription subscription);

  interface Event<T> {
    T getData();
    void setData(T data);
  }

}
