package com.solmerix.Solmerix.client.video.video_player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.ViewGroup
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.solmerix.skillshareapi.api.models.Course
import com.solmerix.skillshareapi.api.models.tracktime.TrackTimeRecord
import com.solmerix.skillshareapi.api.services.tracktime.TrackTimeApi
import com.solmerix.skillshareapi.api.services.tracktime.TrackTimeDataSource
import com.solmerix.skillshareapi.api.services.video_metadata.Service
import com.solmerix.skillshareapi.api.services.video_metadata.VideoUrlApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The class details screen's player: plays a lesson from the stream URL the server gives for
 * `/sessions/{id}/stream` on ExoPlayer, keeps the position watched and sends it with `trackTime`
 * every [SYNC_THRESHOLD] seconds of playback and when playback pauses.
 */
open class VideoPlayer(
    val context: Context,
    container: ViewGroup?,
    private val streamSource: (Long) -> io.reactivex.Single<String> = { id ->
        VideoUrlApi(Service::class.java).serviceApi!!.get(id).map { it.getUrls().first().getUrl() }
    },
    private val trackTime: TrackTimeDataSource = TrackTimeApi()
) {
    val eventListeners: MutableList<(CoursePlayerEvent) -> Unit> = ArrayList()

    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    var course: Course? = null
        private set
    var currentLessonIndex: Int = -1
        private set
    var currentLessonId: Int = -1
        private set
    /** The stream URL of the current lesson, once the server gave it. */
    var currentStreamUrl: String? = null
        private set
    var isFullscreen = false
        private set

    /** Playback position (seconds) at the last trackTime sync. */
    var positionAtLastSync = 0
        private set

    private val disposables = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (player.isPlaying) onProgress((player.currentPosition / 1000).toInt())
            handler.postDelayed(this, 1000)
        }
    }

    init {
        container?.let { parent ->
            val surface = SurfaceView(context)
            parent.addView(surface, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            player.setVideoSurfaceView(surface)
        }
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    emit(CoursePlayerEvent.VideoPlaying(currentLessonIndex))
                } else {
                    emit(CoursePlayerEvent.VideoNotPlaying())
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    forceTrackTime()
                    emit(CoursePlayerEvent.VideoCompleted(currentLessonIndex))
                    val next = currentLessonIndex + 1
                    if (next < (course?.videos?.size ?: 0)) playLesson(next) else emit(CoursePlayerEvent.PlaylistCompleted)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                emit(CoursePlayerEvent.VideoNotPlaying())
            }
        })
        handler.postDelayed(progressRunnable, 1000)
    }

    fun addEventListener(listener: (CoursePlayerEvent) -> Unit) {
        eventListeners.add(listener)
    }

    private fun emit(event: CoursePlayerEvent) {
        ArrayList(eventListeners).forEach { it(event) }
    }

    /** Shows [course]; plays its next lesson when [autoPlay]. */
    fun load(course: Course, autoPlay: Boolean) {
        this.course = course
        if (autoPlay) playLesson(maxOf(course.nextVideoIndex, 0))
    }

    /** Asks the server for the lesson's stream URL and plays it. */
    fun playLesson(index: Int) {
        val videos = course?.videos ?: return
        if (index !in videos.indices) return
        if (currentLessonIndex >= 0) forceTrackTime()
        val lessonId = videos[index].id
        currentLessonIndex = index
        currentLessonId = lessonId
        positionAtLastSync = 0
        emit(CoursePlayerEvent.VideoQueuedToPlay(index))
        disposables.add(streamSource(lessonId.toLong())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                if (lessonId == currentLessonId) {
                    currentStreamUrl = url
                    player.setMediaItem(MediaItem.fromUri(url))
                    player.prepare()
                    player.play()
                }
            }, { emit(CoursePlayerEvent.VideoNotPlaying()) }))
    }

    fun isPlaying(): Boolean = player.isPlaying

    fun isCasting(): Boolean = com.solmerix.Solmerix.client.video.cast.controller.CastManager.isConnected()

    /** Pauses playback and sends the time watched since the last sync. */
    fun pause() {
        player.pause()
        forceTrackTime()
    }

    fun setPlaybackSpeed(speed: Float) {
        player.playbackParameters = PlaybackParameters(speed)
    }

    fun enterFullscreen() {
        isFullscreen = true
        emit(CoursePlayerEvent.FullscreenChanged(true))
    }

    fun exitFullscreen() {
        isFullscreen = false
        emit(CoursePlayerEvent.FullscreenChanged(false))
    }

    /** Called with the playback position each second while playing; syncs every [SYNC_THRESHOLD] seconds watched. */
    fun onProgress(positionSeconds: Int) {
        if (positionSeconds - positionAtLastSync >= SYNC_THRESHOLD) sync(positionSeconds)
    }

    /** Sends the time watched since the last sync, if any. */
    fun forceTrackTime() {
        sync((player.currentPosition / 1000).toInt())
    }

    private fun sync(positionSeconds: Int) {
        val elapsed = positionSeconds - positionAtLastSync
        if (currentLessonId < 0 || positionSeconds <= 0 || elapsed <= 0) return
        val speed = player.playbackParameters.speed.toDouble().takeIf { it > 0 } ?: 1.0
        positionAtLastSync = positionSeconds
        disposables.add(trackTime.sync(TrackTimeRecord(currentLessonId, positionSeconds, Math.ceil(elapsed / speed).toInt(), false))
            .subscribeOn(Schedulers.io())
            .subscribe({}, {}))
    }

    fun release() {
        forceTrackTime()
        handler.removeCallbacks(progressRunnable)
        player.release()
    }

    companion object {
        /** Seconds of playback between two trackTime syncs. */
        const val SYNC_THRESHOLD = 30
    }
}
