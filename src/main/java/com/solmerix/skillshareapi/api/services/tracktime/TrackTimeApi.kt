/*
 * Posts watch-time records to a lesson's trackTime endpoint. The endpoint is sent either one
 * record or a JSON array of records, and the record's videoId is used as the lessonId path value.
 */
package com.solmerix.skillshareapi.api.services.tracktime

import com.solmerix.skillshareapi.api.Api
import com.solmerix.skillshareapi.api.models.tracktime.TrackTimeRecord
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class TrackTimeApi(serviceClass: Class<TrackTimeApi.Service>) : Api<TrackTimeApi.Service>(serviceClass), TrackTimeDataSource {

    constructor() : this(Service::class.java)

    /**
     * This stops List<TrackTimeRecord> from compiling to a wildcard type in the Java signature
     * that Retrofit reads for the body.
     */
    @JvmSuppressWildcards
    interface Service {
        @POST("/sessions/{lessonId}/trackTime")
        fun syncTrackTimeForVideo(@Path("lessonId") lessonId: Int, @Body trackTime: TrackTimeRecord): Completable

        @POST("/sessions/{lessonId}/trackTime")
        fun syncTrackTimesForVideo(@Path("lessonId") lessonId: Int, @Body trackTime: List<TrackTimeRecord>): Completable
    }

    override fun sync(trackTime: TrackTimeRecord): Completable {
        return serviceApi!!.syncTrackTimeForVideo(trackTime.videoId, trackTime)
    }

    override fun syncBatchForVideo(trackTimes: List<TrackTimeRecord>): Completable {
        // The whole batch goes to the first record's videoId, so every record must belong to that
        // video. An empty list completes at once without a request.
        return if (trackTimes.isNotEmpty()) {
            serviceApi!!.syncTrackTimesForVideo(trackTimes.first().videoId, trackTimes)
        } else {
            Completable.complete()
        }
    }
}
