/*
 * An RxJava Action that sets the migration's global settings flag, then logs completion at info
 * level.
 */
package app.solmerix.internal.data.videoprogress.legacy.migration

import com.solmerix.Solmerix.core_library.data_source.videoprogress.legacy.VideoProgressLegacyDbMigration
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.functions.Action

/** Marks the move as done, so later starts skip it. */
class OnMigrated(private val migration: VideoProgressLegacyDbMigration) : Action {
    override fun run() {
        // The flag is set before logging, so a throwing logger still leaves it set.
        migration.globalSettings.trackTimeDbMigrated = true
        migration.logger.log(SSLog("Legacy TrackTimes migrated", SSLog.Category.TRACK_TIME, SSLog.Level.INFO))
    }
}
