package app.solmerix.internal.data.videoprogress.legacy.migration

import com.solmerix.Solmerix.core_library.data_source.videoprogress.VideoProgressRecord
import com.solmerix.Solmerix.core_library.data_source.videoprogress.legacy.VideoProgressLegacyDbMigration
import com.solmerix.Solmerix.core_library.model.TrackTime
import io.reactivex.Completable
import io.reactivex.functions.Function
import java.util.Date

/**
 * Queues each legacy entry as a video progress record, in order. The legacy store kept no class
 * sku or playback rate, so those are left empty and 1.0.
 */
class MigrateQueueFunction(private val migration: VideoProgressLegacyDbMigration) :
    Function<List<TrackTime>, Completable> {

    override fun apply(trackTimes: List<TrackTime>): Completable =
        Completable.concat(trackTimes.map { migration.videoProgressQueue.add(it.toRecord()) })

    private fun TrackTime.toRecord() = VideoProgressRecord(
        0,
        Date(),
        videoId,
        "",
        time,
        timeElapsedSinceLastSync,
        1.0,
        isOffline != 0
    )
}
