/*
 * Callbacks a player view raises toward its presenter for load, playback, seek, buffer and
 * playlist events.
 */
package com.solmerix.Solmerix.client.video.common.presenter;

public interface VideoPlayerCallbacks {
    void onVideoLoaded();
    void onPlaylistCompleted();
    void onVideoProgress(int position);
    void onVideoBuffered(int percent);
    void onVideoSeeked(int position);
    void onVideoPaused(int position);
    void onVideoPlay();
    void onVideoPause();
}
