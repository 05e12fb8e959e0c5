/*
 * Contract for saving watched-time records, one at a time or as a list, each returned as an
 * Observable of Void.
 */
package com.solmerix.Solmerix.core_library.data_source.video.track_time;

import com.solmerix.Solmerix.core_library.model.TrackTime;

import java.util.List;

import rx.Observable;

public interface TrackMinutesWatchedDataSource {
    Observable<Void> create(final TrackTime trackTime);
    Observable<Void> create(final List<TrackTime> trackTimes);
}
