package com.solmerix.Solmerix.client.course_details.course_details.view

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.model.TrackTime
import com.solmerix.Solmerix.util.analytics.MetricsTracker
import com.solmerix.Solmerix.util.network.NetworkManager

/**
 * This implementation of the TimeTrackingManager is used to track the time the user spends in a video.
 */
object TimeTrackingManager {

    /**
     * The period at which the accumulated `timeSinceLastSync` is synced
     */
    const val SYNC_THRESHOLD = 30 // In Seconds

    /**
     * The tolerance threshold in seconds for a visible time gap in the video
     */
    const val ARBITRARY_EXTRA_TIME_THRESHOLD = 10

    /**
     * The last recorded playback position of the video
     */
    var videoPositionAtLastSync = 0

    fun updateVideoPositionAtLastSync(newVal: Int) {
        videoPositionAtLastSync = newVal
    }

    /**
     * Called at the periodicity of a video progress report broadcast. Calls [syncTrackTimeData]
     * to sync the current data up with the server only when the [timeSinceLastSync] reaches the [SYNC_THRESHOLD]
     *
     * @param videoId The id of the video
     * @param currentSecondsElapsed The current playback position of the video in seconds
     * @param playbackRate The current playback speed of the video
     */
    fun onVideoProgress(videoId: Int, currentSecondsElapsed: Int, playbackRate: Double) {
        // Example: last sync at 60 s and playback at 90 s gives 30, which triggers a sync.
        val timeSinceLastSync = currentSecondsElapsed - videoPositionAtLastSync

        // This is >=, not an exact equality. A report that jumps past 30 (29, then 31) also
        // syncs here.
        if (timeSinceLastSync >= SYNC_THRESHOLD && currentSecondsElapsed > 0) {
            syncTrackTimeData(videoId, currentSecondsElapsed, timeSinceLastSync, playbackRate)
        }
    }

    /**
     * When the user performs an action that would skip through the video (moving the playhead), the time gap created
     * by the seek action should be taken into account. This method shifts `videoPositionAtLastSync` by the seek
     * distance so when the sync is attempted, its value of `timeSinceLastSync` is unaffected by the user performed
     * action.
     *
     * @param oldPosition The old playback position
     * @param newPosition The new playback position
     */
    fun onVideoSeeked(oldPosition: Int, newPosition: Int) {
        // Keeps the watched time from before the seek. Example: last sync at 10, seek from 25 to
        // 100 gives 15 watched, so the baseline becomes 85. Backward seeks work the same way.
        val timeSinceLastSeek = oldPosition - videoPositionAtLastSync
        videoPositionAtLastSync = newPosition - timeSinceLastSeek
    }

    /**
     * Forces the current time to be tracked with the server.
     */
    fun forceTrackTime(videoId: Int, currentSecondsElapsed: Int, playbackRate: Double) {
        // A forced sync can carry any gap, but syncTrackTimeData only reports gaps in (0,
        // SYNC_THRESHOLD + ARBITRARY_EXTRA_TIME_THRESHOLD].
        val timeSinceLastSync = currentSecondsElapsed - videoPositionAtLastSync

        syncTrackTimeData(videoId, currentSecondsElapsed, timeSinceLastSync, playbackRate)
    }

    /**
     * A method to track the time

     * @param currentTimeElapsed The current playback position of the video in seconds
     * @param timeSinceLastSync The time since the video was last synced with the server
     */
    fun syncTrackTimeData(videoId: Int, currentTimeElapsed: Int, timeSinceLastSync: Int, playbackRate: Double) {

        // If the playback time has progressed forward
        if (currentTimeElapsed > 0 && timeSinceLastSync > 0 && timeSinceLastSync <= SYNC_THRESHOLD + ARBITRARY_EXTRA_TIME_THRESHOLD) {

            val isDeviceOffline = !NetworkManager.getInstance(Solmerix.getContext()).isNetworkAvailable

            // Reported seconds are the playback gap divided by the rate, rounded up. Example: 30 s
            // at 2.0x gives 15, and 25 s at 1.5x gives 17.
            MetricsTracker.Video.trackLastPlayedTime(
                    TrackTime(videoId,
                            currentTimeElapsed,
                            Math.ceil(timeSinceLastSync / playbackRate).toInt(),
                            isDeviceOffline
                    ))
            // The baseline moves only after a report.
            videoPositionAtLastSync = currentTimeElapsed
        }

        // If the adjusted `timeSinceLastSync` still exceeds a minimum threshold in time, skip this extra time gap
        if (timeSinceLastSync > SYNC_THRESHOLD + ARBITRARY_EXTRA_TIME_THRESHOLD) {
            // Gaps above 40 s are dropped without a report. Gaps of 31 to 40 s are reported
            // above.
            videoPositionAtLastSync = currentTimeElapsed
        }
    }
}
