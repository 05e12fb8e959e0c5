package com.solmerix.Solmerix.client.course_details.course_details.view

import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.solmerix.Solmerix.client.video.video_player.VideoPlayer
import kotlin.math.abs

/**
 * Puts a [VideoPlayer] into fullscreen when the device is rotated to landscape and takes it out of
 * fullscreen when the device is held in portrait again, as long as auto-rotate is switched on.
 */
internal class FullscreenHandler(
    lifecycleOwner: LifecycleOwner,
    @JvmField internal val activity: AppCompatActivity,
    @JvmField internal val videoPlayer: VideoPlayer
) : OrientationEventListener(activity), LifecycleObserver {

    /**
     * Guards against orientation events delivered after disable() during pause.
     */
    private var isListenerEnabled: Boolean = false
    /**
     * Each lock is cleared when the opposite orientation is entered, so at most one is set by this
     * class at a time.
     */
    @JvmField internal var isPortraitLocked: Boolean = false
    @JvmField internal var isLandscapeLocked: Boolean = false

    init {
        lifecycleOwner.lifecycle.addObserver(this)
        videoPlayer.fullscreenHandler = this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun disableListener() {
        isListenerEnabled = false
        disable()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun enableListener() {
        isListenerEnabled = true
        enable()
    }

    override fun onOrientationChanged(orientation: Int) {
        if (isListenerEnabled.not()) return

        // Only react to rotation while auto-rotate is switched on.
        val orientationEnabled: Int =
            Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
        // 1 means auto-rotate is on; a missing setting reads as 0 and is treated as off.
        if (orientationEnabled != 1) return

        val orient = mapDegreesToOrientation(orientation)

        // Rotation is ignored while casting.
        if (videoPlayer.isCasting()) return

        // Only 0 and 270 are acted on; readings snapped to 90, 180 or unknown change nothing.
        when (orient) {
            0 -> {
                if (isPortraitLocked.not()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    isLandscapeLocked = false
                    videoPlayer.exitFullscreen()
                }
            }

            270 -> {
                if (isLandscapeLocked.not()) {
                    // Requests a fixed landscape orientation, so the screen does not follow the
                    // sensor between the two landscape sides.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    isPortraitLocked = false
                    videoPlayer.enterFullscreen()
                }
            }
        }
    }

    // Snaps the sensor angle to 0, 90, 180 or 270 degrees when within 10 degrees of one of them.
    private fun mapDegreesToOrientation(degrees: Int): Int {
        var orientation = ORIENTATION_UNKNOWN
        if (degrees != ORIENTATION_UNKNOWN) {
            // Example: 84 maps to 90, 263 maps to 270, and 45 matches no target and stays
            // ORIENTATION_UNKNOWN.
            orientation = if (abs(degrees) < 10 || abs(degrees.minus(360)) < 10) {
                0
            } else if (abs(degrees.minus(90)) < 10) {
                90
            } else if (abs(degrees.minus(180)) < 10) {
                180
            } else if (abs(degrees.minus(270)) < 10) {
                270
            } else {
                ORIENTATION_UNKNOWN
            }
        }
        return orientation
    }
}
