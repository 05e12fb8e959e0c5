/*
 * Handles toolbar menu taps for the video player. A tap on the overflow action builds an options
 * dialog from the active view's subtitle options, playback position, track map and selected
 * subtitle language, and shows it. The player controls are then hidden, even when there is no
 * active view and so no dialog.
 */
package com.solmerix.Solmerix.client.video.video_player

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.client.common.dialog.VideoPlayerOptionsView

class OverflowMenuClickListener(val videoPlayer: VideoPlayer) :
  Toolbar.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_overflow) {
      val presenter = videoPlayer.presenter
      presenter.let { presenter ->
        presenter.getActiveView().let { view ->
          if (view != null) {
            VideoPlayerOptionsView(
              presenter.player.context,
              VideoPlayerOptionsCallback(
                presenter.player,
              ),
              true,
              false,
              true,
              view.getSubtitleOptions(),
              view.getPlaybackPosition(),
              true,
              true,
              view.getTrackMap(),
              view.getSelectedSubtitle().language,
            ).topLevelDialog.show()
          }
        }
        videoPlayer.setControlsVisible(false)
      }

      // Returning true marks the overflow tap as consumed; any other item id returns false so the
      // toolbar can pass it on.
      return true
    }
    return false
  }
}
