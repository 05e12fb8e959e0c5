/*
 * Contract for a player view: the VideoRemote playback controls plus autoplay, subtitle selection,
 * loading state, screen-on and mute flags, and the track map. It also covers showing the controls,
 * playback speed, cast-loaded state, and destroy for teardown.
 */
package com.solmerix.Solmerix.client.video.common.view;

import com.solmerix.Solmerix.core_library.usecase.video.SubtitleSuggester;

import java.util.HashMap;
import java.util.List;

public interface VideoPlayerView extends VideoRemote {
    void setAutoplay(boolean shouldAutoplay);
    boolean isAutoplayEnabled();

    List<SubtitleSuggester.Subtitle> getSubtitleOptions();
    SubtitleSuggester.Subtitle getSelectedSubtitle();

    void hideSubtitles();
    void setSubtitlesEnabled(boolean enabled);

    int getPlaybackPosition();
    void setKeepScreenOn2(boolean shouldKeepScreenOn);
    void showLoading(boolean preventInteraction);
    boolean isLoading();
    void hideLoading();
    void showNextVideo();
    void setMuted2(boolean shouldMute);

    HashMap getTrackMap();

    void destroy();

    void showControls();

    float getPlaybackSpeed();

    void setCastVideoLoaded(boolean loaded);
}
