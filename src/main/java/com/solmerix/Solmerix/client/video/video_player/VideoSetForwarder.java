/*
 * Marks the presenter not ready when a new video is set, then relays the index to each listener in
 * videoSetListeners and, as a VideoQueuedToPlay event, to each Kotlin event listener.
 */
package com.solmerix.Solmerix.client.video.video_player;

import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter;
import com.solmerix.Solmerix.client.video.common.presenter.VideoPlayerPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoSetForwarder implements VideoPlayerEventEmitter.OnVideoSetEventListener {

    public final VideoPlayer player;

    public VideoSetForwarder( VideoPlayer player ) {
        this.player = player;
    }

    @Override
    public final void onVideoSet( int index ) {
        VideoPlayerPresenter presenter = player.presenter;

        // isReady is cleared before any listener runs, so listeners that read it see false.
        presenter.isReady = false;

        for ( VideoPlayerEventEmitter.OnVideoSetEventListener listener : player.videoSetListeners )
            listener.onVideoSet( index );

        for ( Function1<CoursePlayerEvent, Unit> listener : player.eventListeners )
            listener.invoke( new CoursePlayerEvent.VideoQueuedToPlay( index ) );
    }
}
