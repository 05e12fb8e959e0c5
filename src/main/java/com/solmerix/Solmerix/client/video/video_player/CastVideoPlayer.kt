/*
 * Plays video on a cast device. Playback calls go to the shared GlobalCastPlayer or to
 * CastManager's remote media client, not to a local view. Construction adds a
 * CastProgressForwarder to the global player's listener list, and destroy removes it. Each
 * instance must therefore be destroyed, or its forwarder stays on that shared list. loadVideo
 * records the video id, and that id gates the played, paused and seeked notifications sent to the
 * base class listeners. Many getters return fixed values: no track map, no subtitles, speed 1.
 */
package com.solmerix.Solmerix.client.video.video_player

import android.content.Context
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer
import com.solmerix.Solmerix.client.video.cast.controller.CastManager
import com.solmerix.Solmerix.core_library.model.Video
import com.solmerix.Solmerix.core_library.usecase.video.SubtitleSuggester

open class CastVideoPlayer(context: Context, viewBinder: VideoPlayer.ViewBinder) :
    BaseVideoPlayer(context, viewBinder) {
    // Video id is needed to notify seek/play/pause events
    @JvmField var currentVideoId = -1
    /**
     * Created once per player, so destroy removes the same object that init added.
     */
    val castListener =
        CastProgressForwarder(this)

    init {
        GlobalCastPlayer.getInstance().listeners.add(castListener)
    }

    override fun showNextVideo() {}
    override fun showControls() {}
    override fun isPlaying(): Boolean = GlobalCastPlayer.getInstance()
        .isPlaying()
    /**
     * Listeners hear of the change only after loadVideo has set an id. At the initial -1, only the
     * cast player is updated.
     */
    override fun setVolume(volume: Int) {
        GlobalCastPlayer.getInstance().setVolume(volume)
        if (currentVideoId != -1) {
            for (listener in seekedListeners) {
                listener.onVideoSeeked(currentVideoId, volume)
            }
        }
    }

    override fun setMuted2(muted: Boolean) {}
    override fun getTrackMap(): HashMap<Any, Any> = HashMap()
    override fun getProgress(): Int = GlobalCastPlayer.getInstance().progress
    /**
     * Always -1, whatever the cast device is playing.
     */
    override fun getPlaybackPosition(): Int =
        -1
    override fun getPlaybackSpeed(): Float = 1f
    override fun getSubtitleOptions(): List<SubtitleSuggester.Subtitle> = ArrayList()
    override fun getSelectedSubtitle():
            SubtitleSuggester.Subtitle =
        SubtitleSuggester.Subtitle("Subtitles Off", "none")

    override fun hideSubtitles() {}
    override fun isAutoplayEnabled(): Boolean = GlobalCastPlayer.getInstance().isAutoplay
    /**
     * The answer comes from CastManager's device controller state alone.
     */
    override fun isFullScreen(): Boolean {
        GlobalCastPlayer.getInstance()
        return CastManager.isDeviceControllerActive()
    }

    override fun play() {
        GlobalCastPlayer.getInstance()
        // With no remote client, nothing plays remotely. Listeners are still told the video played
        // if an id is set.
        val client: RemoteMediaClient? = CastManager.getRemoteMediaClient()
        client?.play()
        if (currentVideoId != -1) {
            notifyPlayed(currentVideoId)
        }
    }

    override fun pause() {
        GlobalCastPlayer.getInstance().pause()
        if (currentVideoId != -1) {
            notifyPaused(currentVideoId)
        }
    }

    /**
     * The id is stored first because the played notification and any later play, pause or volume
     * calls report it. The order is: set listeners, played, loaded, then the controls duration,
     * then mute.
     */
    override fun loadVideo(videoModel: Video) {
        currentVideoId = videoModel.id
        for (listener in setListeners) {
            listener.onVideoSet(videoModel.id)
        }

        notifyPlayed(currentVideoId)
        for (listener in completedListeners) {
            listener.onVideoLoaded()
        }
        viewBinder.getControlsView().setDuration(videoModel.duration)
        setMuted(true)
    }

    override fun destroy() {
        GlobalCastPlayer.getInstance()
            .listeners.remove(castListener)
    }

    override fun hideLoading() {}

    /** The cast device took the video: the loading wheel goes. */
    override fun setCastVideoLoaded(loaded: Boolean) = showLoading(!loaded)

}
