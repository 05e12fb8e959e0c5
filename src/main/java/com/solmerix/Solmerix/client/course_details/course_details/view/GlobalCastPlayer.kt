package com.solmerix.Solmerix.client.course_details.course_details.view

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.solmerix.Solmerix.client.video.cast.controller.CastManager
import com.solmerix.Solmerix.core_library.model.Video
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.VideoMetadata
import com.solmerix.skillshareapi.api.services.video_metadata.Service
import com.solmerix.skillshareapi.api.services.video_metadata.VideoUrlApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The one player that plays on the cast device: the class being cast, its current lesson, and the
 * remote media client calls (load from the lesson's stream URL, play, pause, seek).
 */
class GlobalCastPlayer internal constructor(
    private val streamSource: (Long) -> Single<String> = { id ->
        VideoUrlApi(Service::class.java).serviceApi!!.get(id).map { it.getUrls().first().getUrl() }
    }
) {
    var activeCourse: Course? = null

    val currentCourse: Course?
        get() = activeCourse

    var currentVideoIndex: Int = 0
        private set

    /** Listeners of cast playback (the cast video presenters): each video the device loads. */
    val videoListeners: MutableList<VideoLoadedListener> = ArrayList()

    /** The cast player views' progress listeners, handed to each session's media client. */
    val listeners: MutableList<RemoteMediaClient.ProgressListener> = ArrayList()

    val completedListeners: MutableList<VideoCompletedListener> = ArrayList()

    /** The device's status: a lesson it played to its end reaches [completedListeners]. */
    private val statusCallback = object : RemoteMediaClient.Callback() {
        override fun onStatusUpdated() {
            val client = CastManager.getRemoteMediaClient() ?: return
            if (client.playerState == MediaStatus.PLAYER_STATE_IDLE && client.idleReason == MediaStatus.IDLE_REASON_FINISHED)
                ArrayList(completedListeners).forEach { it.onVideoCompleted(metadata.videoId, (client.streamDuration / 1000).toInt()) }
        }
    }

    val castListeners: MutableList<CastManager.CastListener> get() = CastManager.listeners

    /** The class whose playlist was last sent to the device. */
    var classSku: Int? = null

    /** Sends a class's playlist to the device: its lessons load from here on ([isCurrentClass]). */
    val controller = Controller()

    inner class Controller {
        val eventEmitter: Controller get() = this
        fun dispatchPlaylist(sku: Int?) {
            classSku = sku
        }
    }

    interface VideoLoadedListener {
        fun onVideoLoaded(video: Video)
    }

    interface VideoCompletedListener {
        fun onVideoCompleted(videoId: Int, videoLengthSeconds: Int)
    }

    val currentIndex: Int get() = currentVideoIndex

    val metadata: CastManager.LastCastVideoMetadata get() = CastManager.lastCastVideoMetadata!!

    /** The device plays on by itself while a session is up. */
    val isAutoplay: Boolean get() = CastManager.isConnected()

    /** Seconds played on the device. */
    val progress: Int get() = currentPlaytime()

    /** The player views' name for a seek, in seconds. */
    fun setVolume(position: Int) = seekTo(position)

    /** [listener] hears what is sent to the cast device and when the session ends. */
    fun addListener(listener: CastManager.CastListener) {
        CastManager.listeners.add(listener)
    }

    fun removeListener(listener: CastManager.CastListener) {
        CastManager.listeners.remove(listener)
    }

    /** [listener] hears the playback progress of the current cast session, once a second. */
    fun addProgressListener(listener: RemoteMediaClient.ProgressListener) {
        CastManager.getRemoteMediaClient()?.addProgressListener(listener, 1000L)
    }

    fun removeProgressListener(listener: RemoteMediaClient.ProgressListener) {
        CastManager.getRemoteMediaClient()?.removeProgressListener(listener)
    }

    fun isCastingCourse(courseSku: Int): Boolean = CastManager.isConnected() && (activeCourse?.sku == courseSku || classSku == courseSku)

    /** Whether a cast session is up, so playback happens on the device. */
    fun isCasting(): Boolean = CastManager.isConnected()

    fun isPlaying(): Boolean = CastManager.getRemoteMediaClient()?.isPlaying ?: false

    fun currentVideo(): VideoMetadata? = activeCourse?.videos?.getOrNull(currentVideoIndex)

    /** The video presenters' name of [isCastingCourse]. */
    fun isCurrentClass(courseSku: Int): Boolean = isCastingCourse(courseSku)

    fun setPlaylistIndex(index: Int) = updateCurrentVideoIndex(index)

    fun updateCurrentVideoIndex(index: Int) {
        currentVideoIndex = index
    }

    fun pause() {
        CastManager.getRemoteMediaClient()?.pause()
    }

    /** [position] in seconds. */
    fun seekTo(position: Int) {
        CastManager.getRemoteMediaClient()?.seek(position * 1000L)
    }

    /** Seconds played on the cast device. */
    fun currentPlaytime(): Int = ((CastManager.getRemoteMediaClient()?.approximateStreamPosition ?: 0L) / 1000).toInt()

    /** Sends [video] to the cast device from the stream URL the server gives for it. */
    fun loadVideo(video: Video?) {
        video ?: return
        streamSource(video.id.toLong())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                val client = CastManager.getRemoteMediaClient() ?: return@subscribe
                val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
                metadata.putString(MediaMetadata.KEY_TITLE, video.title ?: "")
                client.load(MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setStreamDuration(video.duration * 1000L)
                    .setContentType("video/mp4").setMetadata(metadata).build(), true, video.currentPosition * 1000L)
                listeners.forEach { client.removeProgressListener(it); client.addProgressListener(it, 1000L) }
                client.unregisterCallback(statusCallback); client.registerCallback(statusCallback)
                // the video presenters tell a cast apart by its class
                CastManager.setLastCastVideoMetadata(
                    CastManager.LastCastVideoMetadata(video.classSku, video.classSku, video.position, video.title))
                ArrayList(videoListeners).forEach { it.onVideoLoaded(video) }
            }, { })
    }

    companion object {
        private val shared: GlobalCastPlayer by lazy { GlobalCastPlayer() }

        @JvmStatic
        fun getInstance(): GlobalCastPlayer = shared

        @JvmStatic
        fun instance(): GlobalCastPlayer = shared

        @JvmStatic
        fun isCastConnected(): Boolean = CastManager.isConnected()

        /** A cast device can be reached (found or connected). */
        @JvmStatic
        fun isCastAvailable(): Boolean = CastManager.castContext().castState != CastState.NO_DEVICES_AVAILABLE

        @JvmStatic
        fun castPosition(): Int = shared.currentPlaytime()

        @JvmStatic
        val isMuted: Boolean get() = CastManager.getRemoteMediaClient()?.isStreamMute ?: false
    }
}
