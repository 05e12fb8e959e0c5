/*
 * Holds the state shared by video presenters (the attached view, the player input and an index
 * into its playlist) and the playlist navigation built on it. playlist is read from playerInput on
 * every access, and currentVideo is resolved only after a bounds check. playAt records progress
 * for the outgoing video, moves currentIndex, tells GlobalCastPlayer the new index when it holds
 * the same class, then hands the video to the subclass's loadVideo. attachToView must come before
 * any method that dereferences view with !!, and detachFromView clears the disposables and the
 * view.
 */
package com.solmerix.Solmerix.client.video.common.presenter

import com.solmerix.Solmerix.client.common.presenter.Presenter
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer
import com.solmerix.Solmerix.client.video.common.view.VideoPlayerView
import com.solmerix.Solmerix.client.video.progresstracker.VideoProgressTracker
import com.solmerix.Solmerix.core_library.model.Video
import com.solmerix.Solmerix.core_library.model.VideoPlayerInput
import com.solmerix.Solmerix.util.application.Callback
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillsharecore.logging.SSLogger
import com.solmerix.skillsharecore.utils.StringUtil
import io.reactivex.disposables.CompositeDisposable

abstract class BaseVideoPresenter(manager: NetworkManager?, val progressTracker: VideoProgressTracker?) : Presenter<VideoPlayerView>, VideoPresenterContract, VideoPlayerCallbacks {

    /**
     * Set by attachToView and nulled by detachFromView; methods using view!! throw in between.
     */
    @JvmField var view: VideoPlayerView? = null

    /**
     * VideoPlayerPresenter.startPlayback assigns the same input to both the local and cast
     * presenter.
     */
    @JvmField var playerInput: VideoPlayerInput? = null
    @JvmField val disposables = CompositeDisposable()

    init {
        SSLogger.getInstance()
    }

    /**
     * Written directly by VideoPlayerPresenter.syncIndex with no bounds check, so readers go
     * through isValidIndex.
     */
    @JvmField var currentIndex = 0
    @JvmField var isLoading = false

    override fun attachToView(videoView: VideoPlayerView) {
        this.view = videoView
    }

    override fun detachFromView() {
        // clear() disposes the current subscriptions but, unlike dispose(), still accepts new
        // ones, so the presenter can be attached again.
        disposables.clear()
        view = null
    }

    val currentVideo: Video?
        get() = if (isValidIndex(currentIndex)) playlist[currentIndex] else null

    val playlist: ArrayList<Video>
        get() = if (playerInput == null) arrayListOf() else playerInput!!.playlist

    fun refreshControls() {
        view!!.release()
    }

    val isPlaying: Boolean
        get() = view!!.isPlaying

    fun playNext() {
        playAt(currentIndex + 1)
    }

    abstract fun loadVideo(video: Video?, callback: Callback<*>?)

    fun playAt(index: Int) {
        // For example, with 3 videos playAt(3) or playAt(-1) returns here, with nothing tracked or
        // loaded.
        if (!isValidIndex(index)) return

        if (view != null) {
            // Runs before currentIndex changes, so the event describes the outgoing video and
            // needs the old index to be valid for currentVideo!!.
            progressTracker!!.trackVideoProgress(
                    VideoProgressTracker.VideoProgressEvent(
                            currentVideo!!.id,
                            currentVideo!!.classSku,
                            view!!.progress,
                            getPlaybackSpeed().toDouble()),
                    true)
        }

        currentIndex = index
        val nextVideo = playlist[currentIndex]

        // currentIndex now holds the new index, so this checks the class of the video about to
        // load.
        if (GlobalCastPlayer.getInstance().isCurrentClass(currentVideo!!.classSku)) {
            GlobalCastPlayer.getInstance().setPlaylistIndex(index)
        }

        loadVideo(nextVideo, VoidResultCallback())
    }

    fun hasNextVideo(): Boolean {
        // && binds tighter than ||. With 3 videos and currentIndex 2 the second clause gives true;
        // with currentIndex 0 it is true only if video 1 has a blank url.
        return isValidIndex(currentIndex + 1) && !isPlayable(currentIndex+1) || currentIndex == playlist.size - 1
    }

    fun setPlaylist(playlist: MutableList<Video>) {

    }

    fun isPlayable(index: Int): Boolean {
        // Playable means a valid index and a url that is neither null nor blank.
        return isValidIndex(index) && !StringUtil.isBlankOrNull(playlist[index].url)
    }

    fun isValidIndex(index: Int): Boolean {
        // On an empty playlist every index fails, so currentVideo is null.
        return index in 0 until this.playlist.size
    }

    /**
     * position is not read; seeking just ends the loading state and brings back the controls.
     */
    override fun onVideoSeeked(position: Int) {
        view!!.showLoading(false)
        isLoading = false
        view!!.showControls()
    }

    override fun onVideoProgress(position: Int) {
        view!!.seekTo(position)
    }

    override fun onVideoPause() {

    }

    override fun onVideoBuffered(percent: Int) {
        view!!.setBufferPercentage(percent)
    }

    override fun onPlaylistCompleted() {

    }
}
