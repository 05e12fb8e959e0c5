/*
 * Contract for uploading watch-time records, either one at a time or as a batch for one video.
 */
package com.solmerix.skillshareapi.api.services.tracktime

import com.solmerix.skillshareapi.api.models.tracktime.TrackTimeRecord
import io.reactivex.Completable

interface TrackTimeDataSource {
    fun sync(trackTime: TrackTimeRecord): Completable

    fun syncBatchForVideo(trackTimes: List<TrackTimeRecord>): Completable
}
