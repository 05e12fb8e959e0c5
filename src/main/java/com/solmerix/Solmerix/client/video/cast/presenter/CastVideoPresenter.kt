/*
 * Plays videos on the shared GlobalCastPlayer singleton rather than through a local player:
 * loadVideo passes each video to it, and the playlist, index and view state come from
 * BaseVideoPresenter. attachToView and detachFromView add and remove one CastVideoListener, built
 * on this presenter, in the cast player's videoListeners, so device events reach the callbacks
 * below. Several callbacks dereference view with !!, so they throw unless the presenter is
 * attached.
 */
package com.solmerix.Solmerix.client.video.cast.presenter

import cast.CastVideoListener
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer
import com.solmerix.Solmerix.client.video.common.presenter.BaseVideoPresenter
import com.solmerix.Solmerix.client.video.common.view.VideoPlayerView
import com.solmerix.Solmerix.client.video.progresstracker.VideoProgressTracker
import com.solmerix.Solmerix.core_library.model.Video
import com.solmerix.Solmerix.util.application.Callback
import com.solmerix.Solmerix.util.network.NetworkManager

class CastVideoPresenter : BaseVideoPresenter(NetworkManager(Solmerix.getContext()), VideoProgressTracker.getInstance())  {

    /**
     * Built once, so the instance removed in detachFromView is the one attachToView added.
     */
    val listener = CastVideoListener(this)

    override fun onVideoPaused(position: Int) {
        
    }

    override fun onVideoLoaded() {
        // When the view is not playing, it is paused and onVideoSeeked is called. The base version
        // ignores its argument, so passing currentIndex only hides loading, clears isLoading and
        // shows the controls.
        if (view!!.isPlaying) view!!.play() else {
            view!!.pause()
            onVideoSeeked(currentIndex)
        }
    }

    override fun onVideoPause() {
        view?.let {
            it.setPlaylistIndex(it.progress)
        }

    }

    override fun onVideoPlay() {
        view?.let {
            it.setPlaylistIndex(it.progress)
        }
    }

    override fun onVideoProgress(position: Int) {
        // Unlike the base version, which uses view!!, this does nothing while no view is attached.
        view?.let {
            it.seekTo(position)
        }
    }

    override fun attachToView(videoView: VideoPlayerView) {
        super.attachToView(videoView)
        // Registering after super.attachToView means view is already set when the cast player
        // calls back through listener.
        GlobalCastPlayer.getInstance().videoListeners.add(listener)
    }

    override fun detachFromView() {
        // Unregistering first stops cast callbacks from reaching this presenter before super sets
        // view to null.
        GlobalCastPlayer.getInstance().videoListeners.remove(listener)
        super.detachFromView()
    }

    override fun onDetached() {
        // Uses view!!, so this throws if it runs after detachFromView.
        view!!.setAutoplay(true)
        view!!.setKeepScreenOn2(true)
        view!!.showLoading(false)
    }

    override fun loadVideo(video: Video?, callback: Callback<*>?) {
        // The callback is never invoked here.
        GlobalCastPlayer.getInstance().loadVideo(video)
    }

    /**
     * Fixed at 1, so progress events recorded by playAt always carry a speed of 1.0.
     */
    override fun getPlaybackSpeed(): Float {
        return 1f
    }
}
