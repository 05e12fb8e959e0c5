/*
 * An RxJava Action that writes one info-level entry in the track-time category through the
 * migration's logger whenever it runs; it changes no state.
 */
package app.solmerix.internal.data.videoprogress.legacy.migration

import com.solmerix.Solmerix.core_library.data_source.videoprogress.legacy.VideoProgressLegacyDbMigration
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.functions.Action

/** Logs that the legacy store was emptied. */
class OnDbDestroyed(private val migration: VideoProgressLegacyDbMigration) : Action {
    override fun run() {
        migration.logger.log(SSLog("Legacy TrackTime DB destroyed", SSLog.Category.TRACK_TIME, SSLog.Level.INFO))
    }
}
