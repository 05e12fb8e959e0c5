/*
 * Fronts an inline and a full-screen player view, held by weak reference, and routes every player
 * callback to one of two presenters: castPresenter when the full-screen view has autoplay enabled,
 * localPresenter otherwise, and none when there is no full-screen view. startPlayback gives both
 * presenters the same input and index, then, depending on whether casting is available and
 * connected, hands the class to GlobalCastPlayer, adopts the device's position, seeks locally or
 * stops the player. castListener reacts to cast session and video events by comparing the device's
 * video id with playerInput.videoId. updateCastState pauses and resets local playback and hides
 * the player's cover, controls and loading view. player must be set before startPlayback,
 * updateCastState or the cast callbacks run, since they use player!!.
 */
package com.solmerix.Solmerix.client.video.common.presenter

import android.view.View
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.presenter.Presenter
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer
import com.solmerix.Solmerix.client.video.cast.controller.CastManager
import com.solmerix.Solmerix.client.video.cast.presenter.CastVideoPresenter
import com.solmerix.Solmerix.client.video.common.view.FullScreenableVideoPlayerView
import com.solmerix.Solmerix.client.video.common.view.VideoPlayerView
import com.solmerix.Solmerix.client.video.local.presenter.LocalVideoPresenter
import com.solmerix.Solmerix.client.video.progresstracker.VideoProgressTracker
import com.solmerix.Solmerix.client.video.video_player.CastVideoPlayer
import com.solmerix.Solmerix.client.video.video_player.VideoPlayer
import com.solmerix.Solmerix.core_library.event.video.VideoPlayedEvent
import com.solmerix.Solmerix.core_library.model.Video
import com.solmerix.Solmerix.core_library.model.VideoPlayerInput
import com.solmerix.Solmerix.core_library.usecase.report.ReportContent
import com.solmerix.Solmerix.util.analytics.mixpanel.ConnectRemotePlaybackDevice
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.application.Callback
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch
import com.solmerix.skillshareapi.stitch.seamstress.BaseSeamstress
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.rx.Rx2
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class VideoPlayerPresenter(val localPresenter: LocalVideoPresenter, val castPresenter: CastVideoPresenter) :
        VideoPresenterContract, Presenter<VideoPlayerView> {

    /**
     * Weak references, so once a view is collected get() returns null and the getters below report
     * no view.
     */
    var inlineViewRef: WeakReference<VideoPlayerView?>? = null
    var fullScreenViewRef: WeakReference<VideoPlayerView?>? = null
    /**
     * Dereferenced with !! in startPlayback, updateCastState and castListener; set to null by
     * detachFromView.
     */
    @JvmField var player: VideoPlayer? = null
    @JvmField var playerInput: VideoPlayerInput? = null
    val disposables = CompositeDisposable()
    val schedulerProvider = Rx2.AsyncSchedulerProvider()
    val reportContent = ReportContent()
    val progressTracker = VideoProgressTracker.getInstance()
    val castPlayer = GlobalCastPlayer.getInstance()
    val networkManager = NetworkManager(Solmerix.getContext())
    @JvmField var isReady = false
    val appSettings = Solmerix.appSettings

    init {
        SSLogger.getInstance()
    }

    /**
     * detachFromView returns immediately while this is false.
     */
    var isAttached = false

    override fun onVideoBuffered(percent: Int) {
        activePresenter?.onVideoBuffered(percent)
    }

    override fun onVideoPaused(position: Int) {
        val input = playerInput
        if (input != null) {
            val playlist = input.playlist
            if (playlist != null && playlist[position] != null) {
                // the entry is only read, its value is not used
                playerInput!!.playlist[position]
            }
        }
        // Forwarded whether or not a player input exists.
        activePresenter?.onVideoPaused(position)
    }

    override fun onVideoLoaded() {
        // The inlineView != null test guards the inlineView!! used when the cast device is not
        // connected.
        if (isCastPlaying && currentVideo != null && (CastManager.isConnected() || inlineView != null)) {
            // Connected: the position comes from the cast device; otherwise from the inline view's
            // progress.
            val castPosition = if (CastManager.isConnected()) GlobalCastPlayer.castPosition() else inlineView!!.progress
            currentVideo?.position = castPosition
        }
        activePresenter?.onVideoLoaded()
    }


    override fun onVideoSeeked(seconds: Int) {
        activePresenter?.onVideoSeeked(seconds);
    }

    override fun onVideoPlay() {
        activePresenter?.onVideoPlay()
    }


    override fun onVideoPause() {
        activePresenter?.onVideoPause()
    }

    override fun onVideoProgress(position: Int) {
        activePresenter?.onVideoProgress(position)
    }

    override fun onDetached() {
        activePresenter?.onDetached()
    }

    /**
     * Falls back to normal speed when there is no full-screen view.
     */
    override fun getPlaybackSpeed(): Float = activePresenter?.playbackSpeed ?: 1f

    override fun onPlaylistCompleted() {
        activePresenter?.onPlaylistCompleted();
    }

    val fullScreenView: VideoPlayerView?
        get() = if (fullScreenViewRef != null) fullScreenViewRef!!.get() else null

    val inlineView: VideoPlayerView?
        get() = if (inlineViewRef != null) inlineViewRef!!.get() else null

    val activeView: VideoPlayerView?
        get() {
            // No full-screen view means no active view, even when an inline view exists.
            if (fullScreenView == null) return null
            return if (fullScreenView!!.isAutoplayEnabled) {
                fullScreenView
            } else {
                // May still be null if the inline view has been collected.
                inlineView
            }

        }

    val activePresenter: VideoPresenterContract?
        get() {
            // Uses the same test as activeView, so the chosen presenter and view change together.
            if (fullScreenView == null) return null
            return if (fullScreenView!!.isAutoplayEnabled) {
                castPresenter
            } else {
                localPresenter
            }

        }

    val currentVideo: Video?
        get() = if (activePresenter == null) null else (activePresenter as BaseVideoPresenter).currentVideo

    val currentIndex: Int
        get() = if (activePresenter == null) 0 else (activePresenter as BaseVideoPresenter).currentIndex

    val isCastPlaying: Boolean
        get() = if (activePresenter == null) false else (activePresenter as BaseVideoPresenter).isPlaying

    fun refreshPresenter() {
        if (activePresenter == null) return
        (activePresenter as BaseVideoPresenter).refreshControls()
    }

    fun startPlayback(input: VideoPlayerInput, seekToStartIndex: Boolean) {
        // The input is shared before syncIndex so both presenters index the same playlist.
        this.playerInput = input
        localPresenter.playerInput = input
        castPresenter.playerInput = input

        localPresenter.setPlaylist(input.playlist)
        castPresenter.setPlaylist(input.playlist)

        // Both presenters start at the input's start index; the connected-cast branch later
        // replaces it with the device's index.
        syncIndex(input.startIndex);

        if (GlobalCastPlayer.isCastAvailable()) {
            // Casting possible but no device connected: hand this class to the cast player and
            // switch into cast state.
            if (!CastManager.isConnected()) {
                castPlayer.classSku = input.classSku
                castPlayer.activeCourse = input.course
                castPlayer.controller.eventEmitter.dispatchPlaylist(castPlayer.classSku)
                updateCastState(true)
                return
            }

            if (!castPlayer.isCurrentClass(input.videoId)) {
                // A connected device is playing something else, so local playback stops.
                player!!.stopPlayback()
                return
            }

            syncIndex(castPlayer.currentIndex)
            // The cast below requires the full-screen view to be a CastVideoPlayer in this branch.
            fullScreenView!!.setBufferPercentage(castPlayer.metadata.bufferPercentage)
            (fullScreenView as CastVideoPlayer).currentVideoId = castPlayer.metadata.videoId

            updateCastState(false)

            val event = VideoPlayedEvent()
            event.index = castPlayer.currentIndex
            Stitch.seamstress().post(event)
        } else if (seekToStartIndex) {
            if (this.playerInput != null) {
                seekToIndex(this.playerInput!!.startIndex)
            }
        } else {
            player!!.stopPlayback()
        }
    }

    fun playPlaylist(videoList: List<Video?>?, callback: Callback<*>?) {
        // Loads the entry at the active presenter's current index from the given list; for
        // example, index 2 of a 2-item list yields null and nothing is loaded.
        if (activePresenter == null) return
        val presenter = (activePresenter as BaseVideoPresenter)
        val videos = videoList!!
        val video: Video? = if ((presenter.currentIndex) < videos.size) videos[presenter.currentIndex] else null

        if (video != null) {
            presenter.view!!.hideSubtitles()
            presenter.loadVideo(video, callback)
        }
    }

    fun updateCastState(cast: Boolean) {
        // Entering cast state first records the local video's progress, using the inline view's
        // own speed.
        if (cast) {
            val localPresenter = this.localPresenter
            if (localPresenter.isPlaying) {
                val video = localPresenter.currentVideo
                val view = inlineView
                if (video != null && view != null) {
                    progressTracker.trackVideoProgress(
                            VideoProgressTracker.VideoProgressEvent(video.id, video.classSku, view.progress, view.playbackSpeed.toDouble()),
                            true)
                }
            }

            // The local index is copied to the cast player and cast presenter before playPlaylist,
            // so index 4 locally makes playlist[4] the video loaded.
            castPlayer.setPlaylistIndex(localPresenter.currentIndex)
            castPresenter.currentIndex = localPresenter.currentIndex
            playPlaylist(playerInput?.playlist, VoidResultCallback())
        }

        // The remaining steps run whether entering or leaving cast state.
        val inlineView = inlineView

        if (inlineView != null && inlineView.isPlaying) {
            inlineView.pause()
            inlineView.hideSubtitles()
        }

        val videoPlayer = player

        // Only a prepared player is reset.
        if (videoPlayer!!.isPrepared) {
            videoPlayer.reset()
        }

        // The full-screen button is hidden when the active view cannot go full screen.
        if (activeView != null && activeView !is FullScreenableVideoPlayerView) {
            videoPlayer.viewBinder.controls!!.setFullScreenButtonVisible(false)
        }

        val viewBinder = videoPlayer.viewBinder


        // getView receives the cached cover layout and the view id and its result replaces the
        // cache.
        viewBinder.coverLayout = viewBinder.getView(
                viewBinder.coverLayout, R.id.view_video_player_cover_layout
        )

        viewBinder.coverLayout!!.visibility = View.GONE
        viewBinder.controls!!.visibility = View.GONE
        // INVISIBLE keeps the loading view's layout space, while GONE on the cover and controls
        // removes theirs.
        viewBinder.loadingView!!.visibility = View.INVISIBLE

        // activeView!! requires a full-screen view here; the view is muted to match the cast
        // player.
        activeView!!.setMuted(GlobalCastPlayer.isMuted)
        activeView!!.setKeepScreenOn2(true)
        activeView!!.showLoading(false)
        activeView!!.setControlsVisible(false)
    }


    fun seekToIndex(index: Int) {
        val castPlayer = castPlayer
        // When the device does not hold this input, the index is sent to the cast player with the
        // class instead of playing locally.
        if (GlobalCastPlayer.isCastAvailable() && !castPlayer.isCurrentClass(playerInput!!.videoId)) {
            syncIndex(index)
            castPlayer.classSku = playerInput!!.classSku
            castPlayer.activeCourse = playerInput!!.course
            castPlayer.controller.eventEmitter.dispatchPlaylist(castPlayer.classSku)
            castPlayer.setPlaylistIndex(index)
            updateCastState(true)
            return
        }
        if (activePresenter != null) {
            (activePresenter as BaseVideoPresenter).playAt(index)
        }
    }

    fun syncIndex(index: Int) {
        // No bounds check; currentVideo and playAt validate the index when it is used.
        castPresenter.currentIndex = index
        localPresenter.currentIndex = index
    }

    fun setControlsVisible(visible: Boolean) {
        if (activePresenter == null) return
        val view = (activePresenter as BaseVideoPresenter).view
        view!!.setControlsVisible(visible)
    }

    override fun detachFromView() {
        if (!isAttached) return

        // player is cleared first, so player!! calls made after this throw.
        player = null

        if (fullScreenView != null) fullScreenView!!.destroy()
        inlineView?.destroy()
        // Removes the cast presenter's listener from GlobalCastPlayer and clears its view.
        castPresenter.detachFromView()

        fullScreenViewRef?.clear()
        inlineViewRef?.clear()


        localPresenter.detachFromView()
        // Removes the same listener instances, held in vals, that were registered with the cast
        // player.
        castPlayer.castListeners.remove(castListener)
        castPlayer.completedListeners.remove(castPlayerListener)
    }

    override fun attachToView(view: VideoPlayerView?) {
    }

    val castListener: CastManager.CastListener = object : CastManager.CastListener {
        override fun onCastSessionStarted(metadata: CastManager.LastCastVideoMetadata?) {
            // No metadata: the device holds nothing, so this class is sent to it, a
            // device-connection analytics event is tracked and cast state begins.
            if (metadata == null) {
                if (playerInput != null) {
                    castPlayer.classSku = playerInput!!.classSku
                    // the cast view model reads the class the device holds
                    castPlayer.activeCourse = playerInput!!.course
                    castPlayer.controller.eventEmitter.dispatchPlaylist(castPlayer.classSku)
                    MixpanelTracker.track(
                            ConnectRemotePlaybackDevice("Connect Remote Playback Device", hashMapOf(
                                    "parent_class_id" to "${playerInput!!.parentClassId}",
                                    "remote device" to "cast"
                            )))
                    updateCastState(true)
                }
            } else if (playerInput != null && metadata.videoId == playerInput!!.videoId) {
                updateCastState(false)
                val event = VideoPlayedEvent()
                event.index = castPlayer.currentIndex
                BaseSeamstress.post(event)
            } else {
                player!!.stopPlayback()
            }
        }

        override fun onCastVideoLoaded(metadata: CastManager.LastCastVideoMetadata?) {
            // A missing input or a different device video stops local playback; a match marks the
            // cast video loaded.
            if (playerInput == null || metadata!!.videoId != playerInput!!.videoId) {
                player!!.stopPlayback();
            } else if (activeView != null) {
                activeView!!.setCastVideoLoaded(true)
                activeView!!.showLoading(false)
            }
        }

        override fun onCastVideoStatus(metadata: CastManager.LastCastVideoMetadata?) {
            if (playerInput == null) return

            // Computed before the activeView check, but nothing is done without an active view.
            val connectedToVideo = metadata != null && metadata.videoId == playerInput!!.videoId
            if (activeView == null) return

            if (connectedToVideo) {
                // Both indices take the device's index before startPlayback, which replaces
                // playerInput with one built from the cast player's class and current user.
                localPresenter.currentIndex = (castPlayer.currentIndex)
                castPresenter.currentIndex = (castPlayer.currentIndex)

                if (castPlayer.classSku != null) {
                    startPlayback(VideoPlayerInput(castPlayer.classSku, Solmerix.getSessionManager().currentUser), false)
                }
            } else if (inlineView?.isFullScreen == false) {
                playPlaylist(playerInput?.playlist, null)
            }


            // Runs in every case that reaches here, including when neither branch above applied.
            activeView!!.setAutoplay(true)
            refreshPresenter()
            activeView!!.setKeepScreenOn2(true)

        }
    }

    /**
     * Holds this presenter; detachFromView removes this instance from the cast player's
     * completedListeners.
     */
    val castPlayerListener = VideoCompletedForwarder(this)

}
