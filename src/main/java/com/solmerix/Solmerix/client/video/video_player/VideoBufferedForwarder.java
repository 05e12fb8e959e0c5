/*
 * Relays a buffered-update event: the presenter gets only the position through onVideoProgress,
 * then each listener in the player's bufferedListeners gets the original index and position.
 */
package com.solmerix.Solmerix.client.video.video_player;

import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter;

public final class VideoBufferedForwarder implements VideoPlayerEventEmitter.OnVideoBufferedUpdateEventListener {

    public final VideoPlayer player;

    public VideoBufferedForwarder( VideoPlayer player ) {
        this.player = player;
    }

    @Override
    public final void onVideoBufferedUpdate( int index, int position ) {
        player.presenter.onVideoProgress( position );

        for ( VideoPlayerEventEmitter.OnVideoBufferedUpdateEventListener listener : player.bufferedListeners )
            listener.onVideoBufferedUpdate( index, position );
    }
}
