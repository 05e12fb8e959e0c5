/*
 * Backs the download preference contract with Android SharedPreferences. Each call returns an
 * Observable whose read or write runs only when it is subscribed. A write commits the value and
 * then emits a single null before completing. A read emits the stored boolean and then completes.
 */
package com.solmerix.Solmerix.client.downloads.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.solmerix.Solmerix.application.Solmerix;

import rx.Observable;
import rx.Subscriber;

public class DownloadPreferencesDb implements DownloadPreferencesDataSource {

    private SharedPreferences preferences;

    /**
     * Opens the private "download_preferences" file through the application context. The other
     * constructor accepts any SharedPreferences instance instead.
     */
    public DownloadPreferencesDb() {
        this.preferences = Solmerix.getContext().getSharedPreferences("download_preferences", Activity.MODE_PRIVATE);
    }

    public DownloadPreferencesDb(SharedPreferences preferences) { this.preferences = preferences; }

    @Override
    public Observable<Void> createAndReplace(final String name, final boolean download) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // commit() writes synchronously on the subscribing thread, so onNext fires only
                // after the value has been stored.
                preferences.edit().putBoolean(name, download).commit();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Boolean> show(final String name) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // A key that was never written reads as false, so an unset preference behaves as
                // if it were off.
                subscriber.onNext(preferences.getBoolean(name, false));
                subscriber.onCompleted();
            }
        });
    }

}
