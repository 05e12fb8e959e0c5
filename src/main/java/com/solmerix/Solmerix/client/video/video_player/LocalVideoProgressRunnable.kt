/*
 * Reports playback progress every 200 ms. Each run reposts itself first, so the loop keeps going
 * until the runnable is removed from progressHandler, as the listener's m0 does. Listeners get the
 * current video's index and the position divided by 1000.
 */
package com.solmerix.Solmerix.client.video.video_player

import android.os.Handler
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.solmerix.Solmerix.client.video.cast.controller.VideoPlayerEventEmitter

class LocalVideoProgressRunnable(val localPlayer: LocalVideoPlayerCf): Runnable{

    override fun run() {
        val progressHandler: Handler = localPlayer.progressHandler
        val progressListeners: List<VideoPlayerEventEmitter.OnVideoProgressEventListener> = localPlayer.progressListeners

        progressHandler.apply {
            postDelayed(this@LocalVideoProgressRunnable, 200)

            val player = localPlayer.viewBinder.playerView.player
            player?.let {
                it.f0().also { position ->
                    if (it.d() && it.duration != C.TIME_UNSET && it.l() != Player.STATE_ENDED) {
                        val videoId = localPlayer.currentVideo.index
                        progressListeners.forEach { l ->
                            l.onVideoProgress(
                                videoId,
                                (position / 1000).toInt()
                            )
                        }
                    }
                }
            }
        }
    }

}
