/*
 * Holds subtitle state for an ExoPlayer shown in a StyledPlayerView. Construction adds 16 dp of
 * bottom padding to the view's subtitle view. resetSubtitles turns every text renderer off through
 * the DefaultTrackSelector and restores selectedSubtitle to the subtitles-off default, which is
 * also its starting value.
 */
package com.solmerix.Solmerix.client.video.video_player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.Solmerix.core_library.usecase.video.SubtitleSuggester
import com.solmerix.Solmerix.util.Utils

class VideoPlayerSubtitleLogic(
  view: StyledPlayerView,
  val player: ExoPlayer,
  val appSettings: AppSettings,
) {
  companion object {
    /**
     * Returns the first renderer index that has at least one track group and whose renderer type
     * is 3. It returns -1 when none matches, including when there are no renderers.
     */
    fun findVideoTrackIndex(info: MappingTrackSelector.MappedTrackInfo): Int {
      val numRenderers = info.rendererCount
      for (r in 0 until numRenderers) {
        val trackGroups = info.getTrackGroups(r)
        if (trackGroups.length != 0) {
          if (info.getRendererType(r) == 3) return r
        }
      }
      return -1
    }
  }

  val subtitleSuggester = SubtitleSuggester()
  var selectedSubtitle: SubtitleSuggester.Subtitle =
    SubtitleSuggester.Subtitle("Subtitles Off", "none")

  init {
    val subtitleView = view.subtitleView
    if (subtitleView != null) {
      val bottomPaddingPixels = Utils.dpToPx(view.context, 16.0f)
      // Left, top and right padding are kept as they are; only the bottom padding changes.
      subtitleView.setPadding(
        subtitleView.paddingLeft,
        subtitleView.paddingTop,
        subtitleView.paddingRight,
        bottomPaddingPixels
      )
    }
  }

  fun resetSubtitles() {
    // With no selector or no mapped track info, the renderer count is 0, so the loop is skipped
    // and only selectedSubtitle is reset.
    val trackSelector = player.trackSelector as DefaultTrackSelector?
    val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
    val rendererCount = mappedTrackInfo?.rendererCount ?: 0
    for (index in 0 until rendererCount) {
      if (player.getRendererType(index) == C.TRACK_TYPE_TEXT) {
        // Turn the text renderer off and drop any track overrides set on it
        if (trackSelector != null) {
          trackSelector.setParameters(
            trackSelector.parameters.buildUpon()
              .setRendererDisabled(index, true)
              .clearSelectionOverrides(index)
              .build()
          )
        }
      }
    }
    selectedSubtitle = SubtitleSuggester.Subtitle("Subtitles Off", "none")
  }
}
