/*
 * Handles the player's paused event by deciding whether the playlist has finished, then relays the
 * event to pausedListeners and, as a VideoQueuedToPlay event, to every Kotlin event listener.
 */
package com.solmerix.Solmerix.client.video.video_player;

import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoPausedForwarder implements VideoPlayerEventEmitter.OnVideoPausedEventListener {

    public final VideoPlayer player;

    public VideoPausedForwarder( VideoPlayer player ) {
        this.player = player;
    }

    @Override
    public final void onVideoPaused( int index ) {
        // While isPaused is false, the first such event only sets hasPaused and each later one
        // calls onPlaylistCompleted; nothing in this class resets hasPaused.
        if ( !player.isPaused ) {
            if ( player.hasPaused ) {
                player.presenter.onPlaylistCompleted();
            } else {
                player.hasPaused = true;
            }
        }

        for ( VideoPlayerEventEmitter.OnVideoPausedEventListener listener : player.pausedListeners )
            listener.onVideoPaused( index );

        for ( Function1<CoursePlayerEvent, Unit> listener : player.eventListeners )
            listener.invoke( new CoursePlayerEvent.VideoQueuedToPlay( index ) );
    }
}
