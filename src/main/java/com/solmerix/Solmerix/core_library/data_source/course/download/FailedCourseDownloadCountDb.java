/*
 * Keeps a failed-download count per course in the private SharedPreferences file
 * "failed_downloads", keyed by the SKU written as a string. Each method returns an Observable
 * built with Observable.create that does its work only when subscribed. Writes use commit(), which
 * saves synchronously before the Observable emits a single null and completes.
 */
package com.solmerix.Solmerix.core_library.data_source.course.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.Solmerix.application.Solmerix;

import rx.Observable;
import rx.Subscriber;

public class FailedCourseDownloadCountDb implements FailedCourseDownloadCountDataSource {

    /**
     * Created when the instance is constructed, so the application context must already be
     * available by then.
     */
    SharedPreferences preferences = Solmerix.getContext().getSharedPreferences("failed_downloads", Context.MODE_PRIVATE);

    @Override
    public Observable<Void> createAndUpdate(final int sku, final int failedCount) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Example: sku 42 with failedCount 3 stores key "42" with value 3 and overwrites
                // any earlier count.
                preferences.edit().putInt(String.valueOf(sku), failedCount).commit();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Integer> show(final int sku) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // An SKU with no stored entry reads as 0, so "never failed" and "removed" look the
                // same.
                subscriber.onNext(preferences.getInt(String.valueOf(sku), 0));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> destroy(final int sku) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                preferences.edit().remove(String.valueOf(sku)).commit();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> destroyAll() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // clear() drops every key in this preferences file, meaning all courses' counts at
                // once.
                preferences.edit().clear().commit();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }
}
