/*
 * Runs when a video finishes loading. If the active presenter's view is absent or not playing, it
 * passes a value taken from the current video's progress to the view's setVolume and pauses the
 * view. Then, only on a load where the presenter's isReady flag is still clear, it sets that flag
 * and sends a single Played Lesson Video event to Mixpanel with lesson, playback and subtitle
 * properties.
 */
package com.solmerix.Solmerix.client.video.video_player

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter
import com.solmerix.Solmerix.client.video.common.presenter.BaseVideoPresenter
import com.solmerix.Solmerix.core_library.usecase.video.SubtitleSuggester
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.PlayedLessonEvent

class VideoLoadedAnalyticsListener(val videoPlayer: VideoPlayer) :
  VideoPlayerEventEmitter.OnVideoLoadedEventListener {
  override fun onVideoLoaded() {
    val presenter = videoPlayer.presenter
    val appSettings = presenter.appSettings
    if (presenter.getActivePresenter() != null) {
      val active = presenter.getActivePresenter() as BaseVideoPresenter
      if (active.view == null || !active.view!!.isPlaying) {
        active.getCurrentVideo()?.let { video ->
          var volume: Int = video.progress
          // Progress within 2 of the duration is replaced by 0; for example, duration 120 and
          // progress 119 differ by 1, so 0 is passed.
          if (video.duration - volume < 2) {
            volume = 0
          }
          active.view?.setVolume(volume)
          if (active.view != null) {
            active.view!!.pause()
          }
        }
      }
    }
    if (!presenter.isReady) {
      // Setting the flag before tracking means later loads skip the event until isReady is cleared
      // again.
      presenter.isReady = true

      // record analytics event
      val index = presenter.getCurrentIndex()
      val current = presenter.playerInput.videos.get(index)
      val playbackSpeed: Float = appSettings.preferences.getPlaybackSettings().playbackSpeed
      // Quality -1 is reported as AUTO, 0 as LOW, and any other value as its number in text, so
      // 720 becomes "720".
      val playbackQuality: String = when (val quality = appSettings.preferences.getPlaybackSettings().quality) {
        -1 -> "AUTO"
        0 -> "LOW"
        else -> quality.toString()
      }
      // Without an active view, the event reports the subtitles-off default.
      val subtitle: SubtitleSuggester.Subtitle =
        presenter.getActiveView()?.getSelectedSubtitle()
          ?: SubtitleSuggester.Subtitle("Subtitles Off", "none")

      val isLastVideo = index == presenter.playerInput.videos.size - 1

      val props = hashMapOf(
        "is_using_cf" to (presenter.inlineViewRef.get() is LocalVideoPlayerCf),
        "lesson_rank" to current.rank,
        "is_offline" to !presenter.networkManager.isConnected(),
        "playback_mode" to if (presenter.castPlayer.isCasting()) {
          "cast"
        } else if (presenter.player.lifecycleObserver.isInBackground) {
          "backgrounded"
        } else if (presenter.player.isFullScreen) {
          "fullscreen"
        } else {
          "inline"
        },
        "lastLesson" to isLastVideo,
        "playback_speed" to playbackSpeed,
        "playback_quality" to playbackQuality,
        "subtitle_selection_source" to subtitle.selectionSource,
        "subtitle_language" to subtitle.language,
        "subtitles_available" to presenter.getInlineView().getTrackMap().keys.toTypedArray(),
      )
      MixpanelTracker.track(
        PlayedLessonEvent(
          "Played Lesson Video",
          props,
          presenter.playerInput.trackedCourseProperties,
          Solmerix.sessionManager.getCurrentUser(),
        ),
      )
    }
  }
}
