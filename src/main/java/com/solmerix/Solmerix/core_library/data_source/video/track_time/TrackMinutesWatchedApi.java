/*
 * Sends watched-time records to the server through a Retrofit service, one record or a batch per
 * request, and returns the response as an Observable.
 */
package com.solmerix.Solmerix.core_library.data_source.video.track_time;

import com.solmerix.Solmerix.application.Solmerix;
import com.solmerix.Solmerix.core_library.data_source.common.api.Api;
import com.solmerix.Solmerix.core_library.model.TrackTime;
import com.solmerix.Solmerix.util.analytics.MetricsTracker;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public class TrackMinutesWatchedApi extends Api<TrackMinutesWatchedApi.Service> implements TrackMinutesWatchedDataSource {
    public TrackMinutesWatchedApi(Class<Service> serviceClass) {
        super(serviceClass);
    }

    public TrackMinutesWatchedApi() {
        super(Service.class);
    }

    @Override
    public Observable<Void> create(final TrackTime trackTime) {
        // The record's own videoId fills the lessonId path segment.
        return getServiceApi().create(trackTime.videoId, trackTime);
    }

    @Override
    public Observable<Void> create(final List<TrackTime> trackTimes) {
        if(!trackTimes.isEmpty()) {
            // The whole batch is posted under the first record's videoId, so the batch is filed
            // under that one id even if later records carry other ids.
            return getServiceApi().create(trackTimes.get(0).videoId, trackTimes)
                    .doOnError(throwable -> {
                        if (throwable instanceof HttpException) {
                            MetricsTracker.Video.augmentBatchedSyncMinutesErrorLog((HttpException) throwable,
                                    Solmerix.getSessionManager().getCurrentAuthor().username,
                                    trackTimes);
                        }
                    });
        }

        // An empty list makes no request and emits a single null, so callers see the same result
        // as a successful sync.
        return Observable.just(null);
    }

    public interface Service {
        @POST("/sessions/{lessonId}/trackTime")
        Observable<Void> create(@Path("lessonId") int videoId, @Body TrackTime trackTime);

        @POST("/sessions/{lessonId}/trackTime")
        Observable<Void> create(@Path("lessonId") int videoId, @Body List<TrackTime> trackTimes);
    }
}
