package com.solmerix.Solmerix.client.course_details.course_details.view

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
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

    /** Listeners of cast playback (the cast video presenters). */
    val videoListeners: MutableList<Any> = ArrayList()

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

    fun isCastingCourse(courseSku: Int): Boolean = CastManager.isConnected() && activeCourse?.sku == courseSku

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
                client.load(MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("video/mp4").setMetadata(metadata).build(), true, video.currentPosition * 1000L)
                CastManager.setLastCastVideoMetadata(
                    CastManager.LastCastVideoMetadata(video.classSku, video.id, video.position, video.title))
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
    }
}
