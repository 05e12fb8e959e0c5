/*
 * On a seeked event it calls the presenter's onVideoPause and then notifySeeked with the same
 * index and position, so the presenter's call comes first.
 */
package com.solmerix.Solmerix.client.video.video_player;

import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter;

public final class VideoSeekedForwarder implements VideoPlayerEventEmitter.OnVideoSeekedEventListener {

    public final VideoPlayer player;

    public VideoSeekedForwarder( VideoPlayer player ) {
        this.player = player;
    }

    @Override
    public final void onVideoSeeked( int index, int position ) {
        player.presenter.onVideoPause();

        player.notifySeeked( index, position );
    }
}
