/*
 * Relays progress updates from the Cast RemoteMediaClient to the progress listeners registered on
 * a CastVideoPlayer, tagged with that player's current video id.
 */
package com.solmerix.Solmerix.client.video.video_player;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter;

public final class CastProgressForwarder implements RemoteMediaClient.ProgressListener {

    public final CastVideoPlayer castPlayer;

    public CastProgressForwarder( CastVideoPlayer castPlayer ) {
        this.castPlayer = castPlayer;
    }

    @Override
    public final void onProgressUpdated( long progressMillis, long duration_ms ) {
        int videoId = castPlayer.currentVideoId;
        // A video id of -1 means no current video, so updates are dropped until one is set.
        if ( videoId != -1 ) {

            // Milliseconds are narrowed to int, and the reported duration is not used.
            int progress = (int) progressMillis;
            for ( VideoPlayerEventEmitter.OnVideoProgressEventListener listener : castPlayer.progressListeners )
                listener.onVideoProgress( videoId, progress );
        }
    }
}
