/*
 * Relays a progress event: the presenter's onVideoPlay runs first, then every listener in
 * progressListeners receives the index and position.
 */
package com.solmerix.Solmerix.client.video.video_player;

import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter;

public final class VideoProgressForwarder implements VideoPlayerEventEmitter.OnVideoProgressEventListener {

    public final VideoPlayer player;

    public VideoProgressForwarder( VideoPlayer player ) {
        this.player = player;
    }

    @Override
    public final void onVideoProgress( int index, int position ) {
        player.presenter.onVideoPlay();

        for ( VideoPlayerEventEmitter.OnVideoProgressEventListener listener : player.progressListeners )
            listener.onVideoProgress( index, position );
    }
}
