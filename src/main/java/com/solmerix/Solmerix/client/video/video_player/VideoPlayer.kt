package com.solmerix.Solmerix.client.video.video_player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.ViewGroup
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.dialog.VideoPlayerOptionsView
import com.solmerix.Solmerix.client.video.progresstracker.VideoProgressTracker
import com.solmerix.Solmerix.core_library.model.VideoPlayerInput
import com.solmerix.Solmerix.core_library.usecase.video.GetVideo
import com.solmerix.Solmerix.core_library.usecase.video.SetVideoCompleted
import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The class details screen's player: plays a lesson on ExoPlayer from where [GetVideo] finds it (the
 * downloaded file, else the stream URL the server gives for `/sessions/{id}/stream`), keeps the position watched and sends it with `trackTime`
 * every [SYNC_THRESHOLD] seconds of playback and when playback pauses.
 */
open class VideoPlayer(
    val context: Context,
    container: ViewGroup?,
    private val streamSource: (Long) -> io.reactivex.Single<String> = { id -> GetVideo().execute(id).map { it.url } },
    private val progressTracker: VideoProgressTracker = VideoProgressTracker.getInstance()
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

    private val disposables = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (player.isPlaying) onProgress((player.currentPosition / 1000).toInt())
            handler.postDelayed(this, 1000)
        }
    }

    /** The player's state changes: playing, the end of a lesson (progress, completion, the next lesson), errors. */
    val playerListener: Player.Listener = object : Player.Listener {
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
                markLessonCompleted()
                emit(CoursePlayerEvent.VideoCompleted(currentLessonIndex))
                val next = currentLessonIndex + 1
                if (next < (course?.videos?.size ?: 0)) playLesson(next) else emit(CoursePlayerEvent.PlaylistCompleted)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            emit(CoursePlayerEvent.VideoNotPlaying())
        }
    }

    init {
        container?.let { parent ->
            val surface = SurfaceView(context)
            parent.addView(surface, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            player.setVideoSurfaceView(surface)
            val toolbar = Toolbar(context)
            toolbar.menu.add(Menu.NONE, R.id.action_overflow, Menu.NONE, R.string.video_player_options)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_overflow) showOptions()
                item.itemId == R.id.action_overflow
            }
            parent.addView(toolbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val options = Solmerix.getAppSettings().globalSettings.playbackOptions
        setPlaybackSpeed(options.speed)
        options.subtitleSelected?.let { selectSubtitle(it) }
        player.addListener(playerListener)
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

    /** The class details presenter's form: the input's class, from its start index when [autoPlay]. */
    fun load(input: VideoPlayerInput, autoPlay: Boolean) {
        this.course = input.course
        if (autoPlay) playLesson(input.startIndex)
    }

    /** Asks the server for the lesson's stream URL and plays it. */
    fun playLesson(index: Int) {
        val videos = course?.videos ?: return
        if (index !in videos.indices) return
        if (currentLessonIndex >= 0) forceTrackTime()
        val lessonId = videos[index].id
        currentLessonIndex = index
        currentLessonId = lessonId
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

    /** The options sheet (the overflow item): playback speed and subtitles. */
    fun showOptions(): VideoPlayerOptionsView {
        val options = VideoPlayerOptionsView(context, VideoPlayerOptionsCallback(this), showReport = false,
            showViewClassPage = false, showQuality = false, showPlaybackRate = true, showSubtitles = true,
            languages = subtitleLanguages(),
            inUseSubtitle = Solmerix.getAppSettings().globalSettings.playbackOptions.subtitleSelected ?: SUBTITLES_OFF)
        options.topLevelDialog.show()
        return options
    }

    /** The lesson's subtitle languages (its text tracks), by language tag. */
    fun subtitleLanguages(): Map<String, String> =
        player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
            .flatMap { group -> (0 until group.length).mapNotNull { group.getTrackFormat(it).language } }
            .distinct().associateWith { Locale.forLanguageTag(it).displayLanguage }

    fun selectSubtitle(language: String) {
        val off = language == SUBTITLES_OFF
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, off)
            .setPreferredTextLanguage(if (off) null else language)
            .build()
    }

    fun enterFullscreen() {
        isFullscreen = true
        emit(CoursePlayerEvent.FullscreenChanged(true))
    }

    fun exitFullscreen() {
        isFullscreen = false
        emit(CoursePlayerEvent.FullscreenChanged(false))
    }

    /** Periodic progress: [VideoProgressTracker] reports it once 30 s have played since the last report. */
    fun onProgress(positionSeconds: Int) {
        track(positionSeconds, false)
    }

    /** Pause, lesson change, end: the progress since the last report is sent whatever its length. */
    fun forceTrackTime() {
        track((player.currentPosition / 1000).toInt(), true)
    }

    private fun track(positionSeconds: Int, hasReachedEnd: Boolean) {
        val sku = course?.sku ?: return
        if (currentLessonId < 0) return
        val speed = player.playbackParameters.speed.toDouble().takeIf { it > 0 } ?: 1.0
        progressTracker.trackVideoProgress(
            VideoProgressTracker.VideoProgressEvent(currentLessonId, sku, positionSeconds, speed), hasReachedEnd)
    }

    /** A lesson played to its end is marked complete on the server (`POST /completions`). */
    private fun markLessonCompleted() {
        val sku = course?.sku ?: return
        val lesson = course?.videos?.getOrNull(currentLessonIndex) ?: return
        lesson.sessionCompletion = 1
        val metadata = com.solmerix.Solmerix.core_library.model.VideoMetadata().also { it.id = lesson.id }
        disposables.add(SetVideoCompleted(metadata, sku).execute().subscribe({}, {}))
    }

    fun release() {
        forceTrackTime()
        handler.removeCallbacks(progressRunnable)
        player.release()
    }

    companion object {
        const val SUBTITLES_OFF = "Subtitles Off"
    }
}
