/*
 * Basic playback controls a player exposes: play, pause, seek in seconds, volume, mute and
 * playlist index. It also covers loading a video, controls and buffer display, a full-screen query
 * and release.
 */
package com.solmerix.Solmerix.client.video.common.view;

import com.solmerix.Solmerix.core_library.model.Video;

public interface VideoRemote {
    boolean isPlaying();
    void play();
    void pause();
    void seekTo(int playbackPositionSeconds);
    void setVolume(int volume);
    void setPlaylistIndex(int videoNumber);
    int getProgress();
    void setMuted(boolean shouldMute);
    void loadVideo(Video video);
    void setControlsVisible(boolean areControlsVisible);
    void setBufferPercentage(int percentage);
    boolean isFullScreen();
    void release();
}
