package com.solmerix.Solmerix.client.video.video_player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.graphics.Color
import android.view.LayoutInflater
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
import com.solmerix.Solmerix.client.course_details.course_details.view.FullscreenHandler
import com.solmerix.Solmerix.client.common.dialog.VideoPlayerOptionsView
import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter
import com.solmerix.Solmerix.client.video.cast.presenter.CastVideoPresenter
import com.solmerix.Solmerix.client.video.common.presenter.VideoPlayerPresenter
import com.solmerix.Solmerix.client.video.common.view.VideoPlayerControls
import com.solmerix.Solmerix.client.video.common.view.VideoPlayerView
import com.solmerix.Solmerix.client.video.local.presenter.LocalVideoPresenter
import com.solmerix.Solmerix.core_library.model.Video
import com.solmerix.Solmerix.core_library.model.VideoPlayerInput
import com.solmerix.Solmerix.core_library.usecase.video.SubtitleSuggester
import com.solmerix.Solmerix.core_library.usecase.video.SetVideoCompleted
import com.solmerix.skillshareapi.api.models.Course
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The class details screen's player view: ExoPlayer on a surface, with a toolbar whose overflow item
 * opens the options and the controls (play/pause, -10 s / +10 s, seek bar, full screen) that a tap shows. [VideoPlayerPresenter]
 * forwards its calls to the [LocalVideoPresenter], which drives this view, or, while casting, to the
 * [CastVideoPresenter] over a [CastVideoPlayer] (the full-screen view, whose events reach the
 * presenter through the forwarders). The local one finds
 * where a lesson plays from ([com.solmerix.Solmerix.core_library.usecase.video.GetVideo]: the
 * downloaded file, else the stream URL), keeps the position (the tracker's `trackTime`, the stored
 * copy of a downloaded class) and moves on to the next lesson that has a video.
 */
open class VideoPlayer(
    val context: Context,
    container: ViewGroup?,
) : VideoPlayerView {
    @JvmField val presenter = VideoPlayerPresenter(LocalVideoPresenter(), CastVideoPresenter())
    @JvmField val eventListeners: MutableList<(CoursePlayerEvent) -> Unit> = ArrayList()
    @JvmField val videoSetListeners: MutableList<VideoPlayerEventEmitter.OnVideoSetEventListener> = ArrayList()
    @JvmField val playedListeners: MutableList<VideoPlayerEventEmitter.OnVideoPlayedEventListener> = ArrayList()
    @JvmField val pausedListeners: MutableList<VideoPlayerEventEmitter.OnVideoPausedEventListener> = ArrayList()
    @JvmField val progressListeners: MutableList<VideoPlayerEventEmitter.OnVideoProgressEventListener> = ArrayList()
    @JvmField val seekedListeners: MutableList<VideoPlayerEventEmitter.OnVideoSeekedEventListener> = ArrayList()
    @JvmField val bufferedListeners: MutableList<VideoPlayerEventEmitter.OnVideoBufferedUpdateEventListener> = ArrayList()
    /** Set by a play; the pause forwarder counts pauses from it. */
    @JvmField var isPaused = false
    @JvmField var hasPaused = false

    @JvmField val viewBinder = ViewBinder(LayoutInflater.from(context).inflate(R.layout.view_video_player, container, false))
    /** The cast device's view: the presenter's full-screen view. */
    val castView = CastVideoPlayer(context, viewBinder)

    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    var course: Course? = null
        private set
    /** The presenter's lesson once one was asked for or while casting (the device holds one), else -1. */
    val currentLessonIndex: Int
        get() = if (currentLessonId < 0 && !isCasting()) -1 else presenter.currentIndex
    var currentLessonId: Int = -1
        private set
    /** Where the current lesson plays from, once the presenter found it. */
    var currentStreamUrl: String? = null
        private set
    var isFullscreen = false
        private set
    /** Set by the screen's [FullscreenHandler], whose locks the full-screen button sets. */
    @JvmField internal var fullscreenHandler: FullscreenHandler? = null
    private val toolbar: Toolbar = viewBinder.toolbar
    private var loading = false
    private var autoplay = true

    private val disposables = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())
    private val hideControls = Runnable { release() }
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
            if (playbackState == Player.STATE_ENDED) onVideoBuffered((player.duration / 1000).toInt())
        }

        override fun onPlayerError(error: PlaybackException) {
            emit(CoursePlayerEvent.VideoNotPlaying())
        }
    }

    init {
        container?.addView(viewBinder.videoPlayer)
        player.setVideoSurfaceView(viewBinder.surface)
        run {
            toolbar.menu.add(Menu.NONE, R.id.action_overflow, Menu.NONE, R.string.video_player_options)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            toolbar.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_overflow) showOptions()
                item.itemId == R.id.action_overflow
            }
        }
        val options = Solmerix.getAppSettings().globalSettings.playbackOptions
        setPlaybackSpeed(options.speed)
        options.subtitleSelected?.let { selectSubtitle(it) }
        player.addListener(playerListener)
        presenter.player = this
        presenter.inlineViewRef = WeakReference(this)
        presenter.fullScreenViewRef = WeakReference(castView)
        presenter.localPresenter.attachToView(this)
        presenter.castPresenter.attachToView(castView)
        presenter.isAttached = true
        castView.dispatchSet(VideoSetForwarder(this))
        castView.dispatchPlayed(VideoPlayedForwarder(this))
        castView.dispatchLoaded(VideoProgressForwarder(this))
        castView.dispatchPaused(VideoPausedForwarder(this))
        castView.dispatchSeeked(VideoSeekedForwarder(this))
        castView.dispatchBuffered(VideoBufferedForwarder(this))
        presenter.castPlayer.castListeners.add(presenter.castListener)
        presenter.castPlayer.completedListeners.add(presenter.castPlayerListener)
        handler.postDelayed(progressRunnable, 1000)
        // a tap shows the controls; their play/pause, -10 s / +10 s, seek bar and full-screen button drive this player
        viewBinder.surface.setOnTouchListener(VideoTouchListener(this))
        viewBinder.getControlsView().setOnPlayPauseButtonClickListener { if (player.playWhenReady) pause() else play() }
        viewBinder.getControlsView().setOnJumpBackClickListener { seekFromControls(getProgress() - JUMP_SECONDS) }
        viewBinder.getControlsView().setOnJumpAheadClickListener { seekFromControls(getProgress() + JUMP_SECONDS) }
        viewBinder.getControlsView().setOnFullScreenButtonClickListener(ControlsClickListener(this, 1))
        viewBinder.getControlsView().setOnSeekListener(object : VideoPlayerControls.OnSeekListener {
            override fun onSeek(seconds: Int) = seekFromControls(seconds)

            override fun onSeekStart() = handler.removeCallbacks(hideControls)
        })
    }

    /** A seek from the controls, held within the lesson: the presenter hears it; the controls stay a while longer. */
    private fun seekFromControls(seconds: Int) {
        presenter.onVideoProgress(seconds.coerceIn(0, viewBinder.getControlsView().duration / 1000))
        showControls()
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
        presenter.startPlayback(input, autoPlay)
    }

    /** The presenter finds where lesson [index] plays from (here, or on the cast device), then loads it. */
    fun playLesson(index: Int) {
        if (course == null || !presenter.localPresenter.isValidIndex(index)) return
        currentLessonId = presenter.localPresenter.playlist[index].id
        emit(CoursePlayerEvent.VideoQueuedToPlay(index))
        presenter.seekToIndex(index)
    }

    /**
     * The end of a lesson (here, or a cast one through the presenter's completion forwarder): its
     * completion is posted, and the class ends when the presenter found no playable lesson after it
     * ([VideoPlayerCompletionListener]).
     */
    fun onVideoBuffered(lengthSeconds: Int) = completionListener.onVideoCompleted(currentLessonIndex)

    var completed = false
    @JvmField val playlistCompletedListeners: MutableList<VideoPlayerEventEmitter.OnPlaylistCompletedEventListener> = ArrayList()
    val playlistCompletedHandlers: MutableList<(CoursePlayerEvent) -> Unit> get() = eventListeners
    val completionListener = VideoPlayerCompletionListener(this)

    /** A lesson played to its end: its completion is posted. */
    fun notifyCompleted(index: Int) {
        markLessonCompleted()
        emit(CoursePlayerEvent.VideoCompleted(index))
    }

    val isPrepared: Boolean get() = player.playbackState != Player.STATE_IDLE

    fun stopPlayback() = player.stop()

    /** Empties the local player (playback moved to the cast device). */
    fun reset() {
        player.stop()
        player.clearMediaItems()
    }

    fun showTitle(visible: Boolean) = toolbar.setTitleTextColor(if (visible) Color.WHITE else Color.TRANSPARENT)

    fun showNextLesson(visible: Boolean) {
        toolbar.findViewById<View>(R.id.view_video_player_toolbar_next_lesson_container)!!.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    fun notifySeeked(index: Int, position: Int) {
        ArrayList(seekedListeners).forEach { it.onVideoSeeked(index, position) }
    }

    /** The cast device took the video: the loading state ends. */
    override fun setCastVideoLoaded(loaded: Boolean) = showLoading(!loaded)

    override fun loadVideo(video: Video) {
        val url = video.linkType!!.url
        currentLessonId = video.id
        currentStreamUrl = url
        loading = false
        player.setMediaItem(MediaItem.fromUri(url))
        viewBinder.getControlsView().setDuration(video.duration)
        Solmerix.getAppSettings().globalSettings.playbackOptions.subtitleSelected?.let { selectSubtitle(it) }
        player.prepare()
        player.play()
    }

    override fun isPlaying(): Boolean = player.isPlaying

    fun isCasting(): Boolean = com.solmerix.Solmerix.client.video.cast.controller.CastManager.isConnected()

    /** [isCasting], as the player's [ControlsClickListener] names it. */
    fun isCastActive(): Boolean = isCasting()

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

    /** The controls' play state, as the presenters and the touch handler name it (as BaseVideoPlayer does). */
    override fun setMuted(shouldMute: Boolean) = viewBinder.getControlsView().setPlaying(shouldMute)

    /** Whole seconds played of the current lesson. */
    override fun getProgress(): Int = (player.currentPosition / 1000).toInt()

    override fun getPlaybackPosition(): Int = getProgress()

    /** The seconds played, shown on the controls (the local presenter's tick, as BaseVideoPlayer reads it). */
    override fun setPlaylistIndex(videoNumber: Int) = viewBinder.getControlsView().setSecondsElapsed(videoNumber)

    override fun setBufferPercentage(percentage: Int) {}

    /** Shown over a playing lesson, the toolbar and controls hide again after a few seconds. */
    override fun setControlsVisible(areControlsVisible: Boolean) {
        toolbar.visibility = if (areControlsVisible) View.VISIBLE else View.GONE
        viewBinder.getControlsView().visibility = toolbar.visibility
        handler.removeCallbacks(hideControls)
        if (areControlsVisible && player.playWhenReady) handler.postDelayed(hideControls, 3000)
    }

    override fun showControls() = setControlsVisible(true)

    /** Hides the controls. */
    override fun release() = setControlsVisible(false)

    override fun setKeepScreenOn2(shouldKeepScreenOn: Boolean) {
        viewBinder.videoPlayer.keepScreenOn = shouldKeepScreenOn
    }

    /**
     * Whether a lesson is loaded, as the presenter and the touch handler ask it of the views (the cast
     * view answers whether its device is controlled); [isFullscreen] is the full-screen state.
     */
    override fun isFullScreen(): Boolean = player.mediaItemCount > 0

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

    fun enterFullscreen() = changeFullscreen(true)

    fun exitFullscreen() = changeFullscreen(false)

    /** A change of the full-screen state: the controls show it, the screen hears it and lays itself out. */
    private fun changeFullscreen(fullscreen: Boolean) {
        if (fullscreen == isFullscreen) return
        isFullscreen = fullscreen
        viewBinder.getControlsView().setFullScreen(fullscreen)
        emit(CoursePlayerEvent.FullscreenChanged(fullscreen))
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
        // the presenter's detach destroys both views, this one too once it let go of the player
        if (presenter.player != null) return presenter.detachFromView()
        disposables.clear()
        handler.removeCallbacks(progressRunnable)
        player.release()
    }

    /** The player's views (layout `view_video_player`), shared with the cast view. */
    class ViewBinder(root: View) : com.solmerix.Solmerix.client.common.view.helper.ViewBinder(root) {
        @JvmField val videoPlayer: View = root
        @JvmField var coverLayout: View? = null
        @JvmField var progressWheel: View? = null
        val surface: SurfaceView = root.findViewById(R.id.view_video_player_surface)!!
        val toolbar: Toolbar = root.findViewById(R.id.view_video_player_toolbar)!!
        val coverContainer: View = root.findViewById(R.id.view_video_player_cover_container)!!
        var controls: VideoPlayerControls? = root.findViewById(R.id.view_video_player_controls)
        val loadingView: View? get() = getView(progressWheel, R.id.view_video_player_progress_wheel)

        fun getControlsView(): VideoPlayerControls = controls!!
    }

    companion object {
        const val SUBTITLES_OFF = "Subtitles Off"
        private const val JUMP_SECONDS = 10

        /** The lesson after the current one, as the player's [ControlsClickListener] names it. */
        @JvmStatic fun onNextLesson(player: VideoPlayer) = player.playLesson(player.currentLessonIndex + 1)

        @JvmStatic fun onPreviousLesson(player: VideoPlayer) = player.playLesson(player.currentLessonIndex - 1)
    }
}
