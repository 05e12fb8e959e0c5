package com.solmerix.Solmerix.client.video.common.presenter;

/**
 * Events the player reports to its presenter; the int arguments carry no named unit.
 */
public interface VideoPlayerCallbacks {
    void onVideoLoaded();
    void onPlaylistCompleted();
    void onVideoProgress(int i);
    void onVideoBuffered(int i);
    void onVideoSeeked(int i);
    void onVideoPaused(int i);
    void onVideoPlay();
    void onVideoPause();
}
