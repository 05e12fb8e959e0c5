/*
 * Gathers RxJava 1 helpers: deferred single-item Observables for void and empty-list results, and
 * shared transformers that subscribe on the io scheduler and deliver on the Android main thread.
 * It also holds a subscriber base with empty callbacks, so callers override only what they need.
 */
package com.solmerix.Solmerix.util.rx;

import com.solmerix.skillsharecore.Core;

import java.util.Collections;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {

  public static class Helpers {

    public static Observable<Void> getVoidObservable() {
      // defer builds a new just(null) per subscription; each subscriber gets one null item and
      // then completion.
      return Observable.defer(() -> Observable.just((Void)null));
    }

    public static <T> Observable<List<T>> getEmptyListObservable() {
      return Observable.defer(() -> Observable.just(Collections.emptyList()));
    }
  }

  /**
   * One raw transformer instance serves every element type; the unchecked cast in
   * observableIoMainSchedulers holds because only schedulers change, never items.
   */
  private static final Observable.Transformer ioMainObservableTransformer = observable -> {
    return ((Observable) observable).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  };

  private static final Completable.Transformer ioMainCompletableTransformer = completable -> {
    return completable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  };

  public static <T> Observable.Transformer<T, T> observableIoMainSchedulers() {
    return ioMainObservableTransformer;
  }

  public static Completable.Transformer completableIoMainSchedulers() {
    return ioMainCompletableTransformer;
  }

  public static class CompactSubscriber<T> extends Subscriber<T> {

    /**
     * Both switches are static, so changing one affects every CompactSubscriber; with both off,
     * errors are dropped silently.
     */
    public static boolean shouldReportCrashes          = false;
    public static boolean shouldLogErrorStackTraces    = false;

    public void onNext(T t) {}
    public void onCompleted() {}
    /**
     * A subclass that overrides onError without calling super skips both the crash report and the
     * stack trace.
     */
    public void onError(Throwable e) {
      if (shouldReportCrashes) {
        Core.INSTANCE.getExceptionHandler().logException(e);
      }

      if (shouldLogErrorStackTraces) {
        e.printStackTrace();
      }
    }
  }
}
