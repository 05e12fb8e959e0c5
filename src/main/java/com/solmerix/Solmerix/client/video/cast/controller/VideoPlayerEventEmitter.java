/*
 * Declares the callback interfaces a video player uses to report events, and dispatch methods that
 * each hand one event kind to a forwarder object. Callbacks tied to one video carry its int id.
 * Progress and seek values are whole seconds, and buffering arrives as a percentage. The two
 * full-screen listener interfaces declare no methods.
 */
package com.solmerix.Solmerix.client.video.cast.controller;

import com.solmerix.Solmerix.client.video.video_player.VideoBufferedForwarder;
import com.solmerix.Solmerix.client.video.video_player.VideoPausedForwarder;
import com.solmerix.Solmerix.client.video.video_player.VideoPlayedForwarder;
import com.solmerix.Solmerix.client.video.video_player.VideoProgressForwarder;
import com.solmerix.Solmerix.client.video.video_player.VideoSeekedForwarder;
import com.solmerix.Solmerix.client.video.video_player.VideoSetForwarder;

public interface VideoPlayerEventEmitter {

    interface OnVideoSetEventListener {
        void onVideoSet(int videoId);
    }

    interface OnVideoCompletedEventListener {
        void onVideoCompleted(int videoId);
    }

    interface OnPlaylistCompletedEventListener {
        void onPlaylistCompleted();
    }

    interface OnVideoSeekedEventListener {
        /**
         * Both values are whole seconds: the position before the seek and the position it landed
         * on.
         */
        void onVideoSeeked(int oldPositionSecondsInt, int newPositionSecondsInt);
    }

    interface OnVideoLoadedEventListener {
        void onVideoLoaded();
    }

    interface OnVideoPlayedEventListener {
        void onVideoPlayed(int videoId);
    }

    interface OnVideoPausedEventListener {
        void onVideoPaused(int videoId);
    }

    interface OnVideoProgressEventListener {
        /**
         * progressSeconds is the playback position of the given video, in seconds.
         */
        void onVideoProgress(int videoId, int progressSeconds);
    }

    interface OnVideoBufferedUpdateEventListener {
        void onVideoBufferedUpdate(int videoId, int bufferPercent);
    }

    interface OnEnterFullScreenEventListener {

    }

    interface OnExitFullScreenEventListener {

    }

    void dispatchSet(VideoSetForwarder forwarder);
    void dispatchPlayed(VideoPlayedForwarder forwarder);
    void dispatchLoaded(VideoProgressForwarder forwarder);
    void dispatchPaused(VideoPausedForwarder forwarder);
    void dispatchProgress(OnVideoCompletedEventListener forwarder);
    void dispatchSeeked(VideoSeekedForwarder forwarder);
    void dispatchBuffered(VideoBufferedForwarder forwarder);
    void dispatchPlaylist(OnVideoLoadedEventListener forwarder);
}
