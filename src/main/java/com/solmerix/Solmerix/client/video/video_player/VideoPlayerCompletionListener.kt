/*
 * Handles the emitter's completion event for the video at groupPosition. It clears the player's
 * completed flag, notifies the player, and reports a pause to the presenter. When there is no
 * active presenter, or the active one reports isLoading, every playlist-completed listener and
 * handler is notified. Before that, an active presenter's view is set to autoplay, released and
 * kept on screen, and its current index is reset to 0.
 */
package com.solmerix.Solmerix.client.video.video_player

import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter
import com.solmerix.Solmerix.client.video.common.presenter.BaseVideoPresenter

class VideoPlayerCompletionListener(val videoPlayer: VideoPlayer) :
  VideoPlayerEventEmitter.OnVideoCompletedEventListener {
  override fun onVideoCompleted(groupPosition: Int) {
    videoPlayer.completed = false
    videoPlayer.notifyCompleted(groupPosition)

    val presenter = videoPlayer.presenter

    presenter.onVideoPaused(groupPosition)
    val isLoading = if (presenter.activePresenter == null) {
      true
    } else {
      (presenter.activePresenter as BaseVideoPresenter).isLoading
    }

    if (isLoading) {
      if (presenter.activePresenter != null) {
        val active = presenter.activePresenter as BaseVideoPresenter
        active.view!!.setAutoplay(true)
        active.view!!.release()
        active.view!!.setKeepScreenOn2(true)
        active.currentIndex = 0
      }

      for (listener in videoPlayer.playlistCompletedListeners) {
        listener.onPlaylistCompleted()
      }
      for (handler in videoPlayer.playlistCompletedHandlers) {
        handler.invoke(CoursePlayerEvent.PlaylistCompleted)
      }
    }
  }
}
