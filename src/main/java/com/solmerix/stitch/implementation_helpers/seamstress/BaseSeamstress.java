/*
 * Event bus built on a serialized RxJava PublishSubject. post pushes an event into the subject;
 * listenFor subscribes for one exact class and relays each match through a main-looper Handler;
 * stopListeningFor unsubscribes. getInstance returns one shared instance, and listeners only
 * receive events posted after they subscribe.
 */
package com.solmerix.stitch.implementation_helpers.seamstress;

import android.os.Handler;
import android.os.Looper;

import com.solmerix.Solmerix.util.rx.RxUtils;
import com.solmerix.stitch.seamstress.Seamstress;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class BaseSeamstress implements Seamstress {

  private static final BaseSeamstress sharedInstance = new BaseSeamstress();

  /**
   * Serialized so post can be called from several threads without overlapping onNext calls.
   */
  private final Subject<Object, Object> eventBus = new SerializedSubject<>(PublishSubject.create());

  public static BaseSeamstress getInstance() {
    return sharedInstance;
  }

  @Override
  public <T> Subscription listenFor(final Class<T> type, final Action1<T> listener) {
    // Matching is on the exact runtime class, so subclasses of type are not delivered, which also
    // keeps the cast below valid.
    return eventBus
            .filter(o -> o.getClass().equals(type))
            .map(o -> (T) o)
            .subscribe(new RxUtils.CompactSubscriber<T>() {
              @Override
              public final void onNext(T o) {
                super.onNext(o);
                // Listeners are always called on the main thread
                new Handler(Looper.getMainLooper()).post(() -> listener.call(o));
              }
            });
  }

  @Override
  public void post(Event event) {
    eventBus.onNext(event);
  }

  @Override public void stopListeningFor(Subscription subscription) {
    subscription.unsubscribe();
  }

}
