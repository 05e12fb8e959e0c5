package com.solmerix.Solmerix.core_library.data_source.videoprogress.legacy

import com.solmerix.Solmerix.core_library.model.TrackTime
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Completable
import io.reactivex.Single
import com.solmerix.Solmerix.core_library.data_source.video.track_time.TrackMinutesWatchedDb as LegacyTrackMinutesWatchedDb

/**
 * The old offline watch-time store, seen through RxJava 2 for the one-time move into the video
 * progress queue.
 */
class TrackMinutesWatchedDb(
    private val legacyDb: LegacyTrackMinutesWatchedDb = LegacyTrackMinutesWatchedDb()
) {
    /** Every stored entry, possibly none. */
    fun index(): Single<List<TrackTime>> = RxJavaInterop.toV2Single(legacyDb.index().toSingle())

    fun destroyAll(): Completable = RxJavaInterop.toV2Completable(legacyDb.destroyAll().toCompletable())
}
