/*
 * Records watch time for videos, sending each TrackTime to the remote API when the network is
 * available and to the local database otherwise. syncOfflineData later drains that database. It
 * groups stored entries by video id, uploads each group through the API and clears the database
 * after every upload has finished. The network observer, API and database can be replaced through
 * the second constructor or the setters.
 */
package com.solmerix.Solmerix.core_library.usecase.video;

import android.support.annotation.NonNull;

import com.solmerix.Solmerix.application.NetworkStateObserver;
import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.video.track_time.TrackMinutesWatchedApi;
import com.solmerix.Solmerix.core_library.data_source.video.track_time.TrackMinutesWatchedDataSource;
import com.solmerix.Solmerix.core_library.data_source.video.track_time.TrackMinutesWatchedDb;
import com.solmerix.Solmerix.core_library.model.TrackTime;
import com.solmerix.Solmerix.util.network.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class TrackMinutesWatched {
    private TrackMinutesWatchedDataSource api;
    TrackMinutesWatchedDb db;
    private NetworkStateObserver networkObserver;

    public TrackMinutesWatched() {
        api = new TrackMinutesWatchedApi();
        db = new TrackMinutesWatchedDb();
        networkObserver = NetworkManager.getInstance(Solmerix.getContext());
    }

    public TrackMinutesWatched(NetworkStateObserver networkObserver, TrackMinutesWatchedDataSource api, TrackMinutesWatchedDb db) {
        this.networkObserver = networkObserver;
        this.api = api;
        this.db = db;
    }

    public Observable<Void> sync(TrackTime trackTime) {
        // The network check runs on each call, so one TrackTime goes to exactly one of the two
        // sinks.
        return (networkObserver.isNetworkAvailable() ? api : db).create(trackTime);
    }

    public Observable<Void> syncOfflineData() {
        if (networkObserver.isNetworkAvailable()) {
            // upload the stored times grouped by video, then finish once all uploads are done
            return db.index()
                    .flatMap(this::converTrackTimesToMapByVideoId)
                    .flatMap(api::create)
                    .toList()
                    .flatMap(results -> db.destroyAll());
        } else {
            // Offline, emits a single null and keeps the stored entries for a later call.
            return Observable.just(null);
        }
    }

    @NonNull
    protected Observable<? extends List<TrackTime>> converTrackTimesToMapByVideoId(List<TrackTime> trackTimes) {
        // Groups by videoId using HashMap equality; entries for videos 7, 9 and 7 give two lists,
        // [first, third] and [second], in HashMap order rather than input order.
        Map<Object, List<TrackTime>> videoIdToTrackTimeMap = new HashMap<Object, List<TrackTime>>();
        for (TrackTime t : trackTimes) {
            if (videoIdToTrackTimeMap.containsKey(t.videoId)) {
                videoIdToTrackTimeMap.get(t.videoId).add(t);
            } else {
                List times = new ArrayList<TrackTime>();
                times.add(t);
                videoIdToTrackTimeMap.put(t.videoId, times);
            }
        }

        // Emits each group as its own List item, so api::create is called once per video.
        return Observable.from(videoIdToTrackTimeMap.values());
    }

    public void setNetworkStateObserver(NetworkStateObserver observer) {
        networkObserver = observer;
    }

    public void setApi(TrackMinutesWatchedDataSource api) {
        this.api = api;
    }

    public void setDb(TrackMinutesWatchedDb db) {
        this.db = db;
    }
}
