/*
 * Presenter contract for a VideoPlayerView: the player callbacks plus playback speed and a detach
 * hook.
 */
package com.solmerix.Solmerix.client.video.common.presenter;

import com.solmerix.Solmerix.client.common.presenter.Presenter;
import com.solmerix.Solmerix.client.video.common.view.VideoPlayerView;

public interface VideoPresenterContract extends VideoPlayerCallbacks, Presenter<VideoPlayerView> {
    float getPlaybackSpeed();
    void onDetached();
}
