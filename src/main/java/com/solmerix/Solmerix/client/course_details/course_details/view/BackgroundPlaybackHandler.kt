package com.solmerix.Solmerix.client.course_details.course_details.view

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.video.video_player.CoursePlayerEvent
import com.solmerix.Solmerix.client.video.video_player.VideoPlayer
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings

// Handles wiring up the background playback behaviors, such as audio-only and casting.
internal class BackgroundPlaybackHandler(
    activityLifecycleOwner: Lifecycle,
    private val activity: AppCompatActivity,
    private val videoPlayer: VideoPlayer
) : LifecycleEventObserver {
    private val playbackService = BackgroundPlaybackService()
    /**
     * Set when the bind is requested and by the connection callbacks; stopBackgroundPlayback unbinds and stops the service
     * only while this is true, and Android throws if an unbound connection is unbound.
     */
    private var isServiceBound = false
    private val appSettings: AppSettings = Solmerix.getAppSettings()
    private val processLifecycleObserver: LifecycleEventObserver

    private val serviceConnectionCallbacks: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(componentName: ComponentName) {
            isServiceBound = false
        }

        override fun onBindingDied(name: ComponentName) {
            isServiceBound = false
        }

        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            isServiceBound = true
        }
    }

    private val playlistCompletedListener: (event: CoursePlayerEvent) -> Unit = { event ->
        // Stop background playback once the playlist has finished.
        when (event) {
            is CoursePlayerEvent.PlaylistCompleted -> stopBackgroundPlayback()
            else -> {}
        }
    }

    init {
        // Watches the whole process rather than this activity, so ON_STOP fires only when the app
        // as a whole leaves the foreground, not when switching between its own screens.
        processLifecycleObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        // Keep playing in the background only while casting or when background playback is enabled
                        if (videoPlayer.isCasting() || appSettings.settings.getPlaybackSettings().backgroundPlaybackEnabled) {
                            // The service is only started for audio-only playback that is
                            // currently playing; casting keeps going without it. The bound check
                            // keeps a second start and bind from happening on a later stop.
                            if (activity.isFinishing.not() &&
                                appSettings.settings.getPlaybackSettings().backgroundPlaybackEnabled &&
                                videoPlayer.player.isPlaying() && videoPlayer.isCasting().not() &&
                                isServiceBound.not()
                            ) {
                                BackgroundPlaybackService.startAndBind(activity, serviceConnectionCallbacks)
                                isServiceBound = true
                            }
                        } else {
                            videoPlayer.pause()
                        }
                    }
                    else -> {}
                }
            }
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(processLifecycleObserver)
        activityLifecycleOwner.addObserver(this)
        videoPlayer.addEventListener(playlistCompletedListener)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                // Pause unless casting or background playback is enabled
                if (videoPlayer.isCasting().not() && appSettings.settings.getPlaybackSettings().backgroundPlaybackEnabled.not()) {
                    videoPlayer.pause()
                }
            }
            Lifecycle.Event.ON_RESUME -> {
                // Back in the foreground, the background playback service is no longer needed.
                stopBackgroundPlayback()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Stop the service when the activity is destroyed.
                stopBackgroundPlayback()

                // Without this, a playlist completing after destruction would still call back into
                // this handler and its finished activity.
                videoPlayer.eventListeners.remove(playlistCompletedListener)
                ProcessLifecycleOwner.get().lifecycle.removeObserver(processLifecycleObserver)
            }
            else -> {}
        }
    }

    private fun stopBackgroundPlayback() {
        if (isServiceBound) {
            activity.unbindService(serviceConnectionCallbacks)
            activity.stopService(Intent(activity, BackgroundPlaybackService::class.java))
            isServiceBound = false
        }
    }
}
