package com.solmerix.Solmerix.client.video.video_player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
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
import com.solmerix.Solmerix.client.video.common.view.VideoPlayerView
import com.solmerix.Solmerix.client.video.local.presenter.LocalVideoPresenter
import com.solmerix.Solmerix.core_library.model.Video
import com.solmerix.Solmerix.core_library.model.VideoPlayerInput
import com.solmerix.Solmerix.core_library.usecase.video.SubtitleSuggester
import com.solmerix.Solmerix.core_library.usecase.video.SetVideoCompleted
import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

/**
 * The class details screen's player view: ExoPlayer on a surface, with a toolbar whose overflow item
 * opens the options. The project's [LocalVideoPresenter] drives it as its [VideoPlayerView]: it finds
 * where a lesson plays from ([com.solmerix.Solmerix.core_library.usecase.video.GetVideo]: the
 * downloaded file, else the stream URL), keeps the position (the tracker's `trackTime`, the stored
 * copy of a downloaded class) and moves on to the next lesson that has a video.
 */
open class VideoPlayer(
    val context: Context,
    container: ViewGroup?,
    val presenter: LocalVideoPresenter = LocalVideoPresenter()
) : VideoPlayerView {
    val eventListeners: MutableList<(CoursePlayerEvent) -> Unit> = ArrayList()

    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    var course: Course? = null
        private set
    /** The presenter's lesson once one was asked for, else -1. */
    val currentLessonIndex: Int
        get() = if (currentLessonId < 0) -1 else presenter.currentIndex
    var currentLessonId: Int = -1
        private set
    /** Where the current lesson plays from, once the presenter found it. */
    var currentStreamUrl: String? = null
        private set
    var isFullscreen = false
        private set
    private var toolbar: Toolbar? = null
    private var surface: SurfaceView? = null
    private var loading = false
    private var autoplay = true

    private val disposables = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (player.isPlaying) onProgress()
            handler.postDelayed(this, 1000)
        }
    }

    /** The player's state changes: playing, the end of a lesson (completion, the next lesson), errors. */
    val playerListener: Player.Listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                // a play starts the tracker's count from the position it starts at
                presenter.onVideoSeeked(currentLessonIndex)
                emit(CoursePlayerEvent.VideoPlaying(currentLessonIndex))
            } else {
                emit(CoursePlayerEvent.VideoNotPlaying())
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                val index = currentLessonIndex
                markLessonCompleted()
                emit(CoursePlayerEvent.VideoCompleted(index))
                presenter.onVideoPaused(index)
                // the presenter found no playable lesson after this one: the class is done
                if (presenter.isLoading) {
                    setAutoplay(true)
                    release()
                    presenter.currentIndex = 0
                    emit(CoursePlayerEvent.PlaylistCompleted)
                }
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
            this.surface = surface
            val toolbar = Toolbar(context)
            toolbar.menu.add(Menu.NONE, R.id.action_overflow, Menu.NONE, R.string.video_player_options)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_overflow) showOptions()
                item.itemId == R.id.action_overflow
            }
            parent.addView(toolbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            this.toolbar = toolbar
        }
        val options = Solmerix.getAppSettings().globalSettings.playbackOptions
        setPlaybackSpeed(options.speed)
        options.subtitleSelected?.let { selectSubtitle(it) }
        player.addListener(playerListener)
        presenter.attachToView(this)
        handler.postDelayed(progressRunnable, 1000)
    }

    fun addEventListener(listener: (CoursePlayerEvent) -> Unit) {
        eventListeners.add(listener)
    }

    private fun emit(event: CoursePlayerEvent) {
        ArrayList(eventListeners).forEach { it(event) }
    }

    /** Shows [course]; plays its next lesson when [autoPlay]. */
    fun load(course: Course, autoPlay: Boolean) = load(VideoPlayerInput(course, null), autoPlay)

    /** The class details presenter's form: the input's class, from its start index when [autoPlay]. */
    fun load(input: VideoPlayerInput, autoPlay: Boolean) {
        this.course = input.course
        presenter.playerInput = input
        if (autoPlay) playLesson(input.startIndex)
    }

    /** The presenter finds where lesson [index] plays from, then hands it to [loadVideo]. */
    fun playLesson(index: Int) {
        if (course == null || !presenter.isValidIndex(index)) return
        currentLessonId = presenter.playlist[index].id
        emit(CoursePlayerEvent.VideoQueuedToPlay(index))
        presenter.playAt(index)
    }

    override fun loadVideo(video: Video) {
        val url = video.linkType!!.url
        currentLessonId = video.id
        currentStreamUrl = url
        loading = false
        player.setMediaItem(MediaItem.fromUri(url))
        Solmerix.getAppSettings().globalSettings.playbackOptions.subtitleSelected?.let { selectSubtitle(it) }
        player.prepare()
        player.play()
    }

    override fun isPlaying(): Boolean = player.isPlaying

    fun isCasting(): Boolean = com.solmerix.Solmerix.client.video.cast.controller.CastManager.isConnected()

    override fun play() {
        player.play()
    }

    /** Pauses playback; the presenter sends the time watched since the last report. */
    override fun pause() {
        player.pause()
        presenter.onPlaylistCompleted()
    }

    override fun seekTo(playbackPositionSeconds: Int) {
        player.seekTo(playbackPositionSeconds * 1000L)
    }

    override fun setVolume(volume: Int) {
        player.volume = volume / 100f
    }

    override fun setMuted(shouldMute: Boolean) {
        player.volume = if (shouldMute) 0f else 1f
    }

    /** Whole seconds played of the current lesson. */
    override fun getProgress(): Int = (player.currentPosition / 1000).toInt()

    override fun getPlaybackPosition(): Int = getProgress()

    override fun setPlaylistIndex(videoNumber: Int) {}

    override fun setBufferPercentage(percentage: Int) {}

    override fun setControlsVisible(areControlsVisible: Boolean) {
        toolbar?.visibility = if (areControlsVisible) View.VISIBLE else View.GONE
    }

    override fun showControls() = setControlsVisible(true)

    /** Hides the controls. */
    override fun release() = setControlsVisible(false)

    override fun setKeepScreenOn2(shouldKeepScreenOn: Boolean) = setControlsVisible(shouldKeepScreenOn)

    override fun isFullScreen(): Boolean = isFullscreen

    override fun setAutoplay(shouldAutoplay: Boolean) {
        autoplay = shouldAutoplay
    }

    override fun isAutoplayEnabled(): Boolean = autoplay

    /** The loading state; when it ends with nothing playing, listeners hear that the lesson does not play. */
    override fun showLoading(preventInteraction: Boolean) {
        loading = preventInteraction
        if (!preventInteraction && !player.isPlaying) emit(CoursePlayerEvent.VideoNotPlaying())
    }

    override fun isLoading(): Boolean = loading

    override fun hideLoading() = showLoading(false)

    override fun showNextVideo() {}

    override fun setMuted2(shouldMute: Boolean) {}

    override fun getSubtitleOptions(): List<SubtitleSuggester.Subtitle> =
        subtitleLanguages().keys.map { SubtitleSuggester.Subtitle(it, "track") }

    override fun getSelectedSubtitle(): SubtitleSuggester.Subtitle = SubtitleSuggester.Subtitle(
        Solmerix.getAppSettings().globalSettings.playbackOptions.subtitleSelected ?: SUBTITLES_OFF, "cookie")

    override fun hideSubtitles() {
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
    }

    override fun setSubtitlesEnabled(enabled: Boolean) {}

    override fun getTrackMap(): HashMap<String, String> = HashMap(subtitleLanguages())

    override fun getPlaybackSpeed(): Float = player.playbackParameters.speed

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

    /** The periodic tick while playing: the presenter stores the position and reports it every 30 s played. */
    fun onProgress() {
        presenter.onVideoPlay()
    }

    /** A lesson played to its end is marked complete on the server (`POST /completions`). */
    private fun markLessonCompleted() {
        val sku = course?.sku ?: return
        val lesson = course?.videos?.getOrNull(currentLessonIndex) ?: return
        lesson.sessionCompletion = 1
        val metadata = com.solmerix.Solmerix.core_library.model.VideoMetadata().also { it.id = lesson.id }
        disposables.add(SetVideoCompleted(metadata, sku).execute().subscribe({}, {}))
    }

    override fun destroy() {
        presenter.detachFromView()
        disposables.clear()
        handler.removeCallbacks(progressRunnable)
        player.release()
    }

    companion object {
        const val SUBTITLES_OFF = "Subtitles Off"
    }
}
