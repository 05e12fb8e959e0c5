/*
 * An RxJava Consumer that receives the loaded legacy track-time list and logs its size through the
 * migration's logger, leaving the list untouched.
 */
package app.solmerix.internal.data.videoprogress.legacy.migration

import com.solmerix.Solmerix.core_library.data_source.videoprogress.legacy.VideoProgressLegacyDbMigration
import com.solmerix.Solmerix.core_library.model.TrackTime
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.functions.Consumer

/** Logs how many legacy entries are about to be moved. */
class OnIndexLoaded(private val migration: VideoProgressLegacyDbMigration) : Consumer<List<TrackTime>> {
    override fun accept(trackTimes: List<TrackTime>) {
        // An empty list logs a count of 0, and three entries log "Loaded 3 legacy TrackTimes".
        migration.logger.log(
            SSLog("Loaded ${trackTimes.size} legacy TrackTimes", SSLog.Category.TRACK_TIME, SSLog.Level.INFO)
        )
    }
}
