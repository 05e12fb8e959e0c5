/*
 * Relays cast completion events to a presenter's player, and ignores events for any video other
 * than the one the presenter holds.
 */
package com.solmerix.Solmerix.client.video.common.presenter;

import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer;

public final class VideoCompletedForwarder implements GlobalCastPlayer.VideoCompletedListener {
    public final VideoPlayerPresenter presenter;

    public VideoCompletedForwarder(final VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onVideoCompleted(final int videoId, final int videoLengthSeconds) {
        // For example, a completion for id 7 while playerInput.videoId is 5 is dropped; a matching
        // event passes the length in seconds to onVideoBuffered.
        if (videoId == this.presenter.playerInput.videoId) {
            this.presenter.player.onVideoBuffered(videoLengthSeconds);
        }
    }
}
