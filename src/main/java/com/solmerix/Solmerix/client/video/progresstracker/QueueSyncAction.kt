/*
 * An RxJava Action that, when run, writes one verbose TRACK_TIME log entry through the tracker's
 * logger. The message depends on mode.
 */
package com.solmerix.Solmerix.client.video.progresstracker

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog
import io.reactivex.functions.Action

class QueueSyncAction(
    val tracker: VideoProgressTracker,
    val mode: Int
) : Action {
    override fun run() {
        // Mode 0 logs the sync-complete message. Every other value, such as 1 or -1, falls to the
        // returned-to-queue message.
        when (mode) {
            0 -> tracker.logger.consume(
                SSLog(
                    message = "Sync queued video progress complete",
                    category = SSLog.Category.TRACK_TIME, level = Level.VERBOSE
                )
            )
            else -> tracker.logger.consume(
                SSLog(
                    message = "Finished returning items to queue",
                    category = SSLog.Category.TRACK_TIME, level = Level.VERBOSE
                )
            )
        }
    }

}
