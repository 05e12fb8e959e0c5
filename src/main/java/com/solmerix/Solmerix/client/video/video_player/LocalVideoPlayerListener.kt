/*
 * Handles player callbacks for a LocalVideoPlayerCf and keeps no state of its own: every flag,
 * handler and listener list it reads or writes lives on localPlayer. Most overrides are empty. The
 * ones with bodies do four things: they log errors whose cause is not an IOException, turn
 * play/pause changes into completed, paused and played notifications, and report seeks. They also
 * handle the buffering and ready states. A buffering state stamps the time and sets wasPlaying;
 * the next ready state clears it and reports a stall that lasted at least 3000 ms. A ready state
 * while videoLoaded is true logs the video, sets the duration, picks a subtitle track and then
 * notifies set and loaded listeners.
 */
package com.solmerix.Solmerix.client.video.video_player

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.video.VideoSize
import com.solmerix.Solmerix.core_library.usecase.video.SubtitleSuggester
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.VideoBufferedEvent
import com.solmerix.skillsharecore.Level
import java.io.IOException

class LocalVideoPlayerListener(val localPlayer: LocalVideoPlayerCf) : Player.Listener {
    override fun C(timeline: Timeline, i: Int) {
    }

    override fun M(i: Int, z: Boolean) {
    }

    override fun x(i: Int) {
    }

    override fun z(info: TracksInfo) {
    }

    override fun P(p0: TrackGroupArray, p1: TrackSelectionArray) {
    }

    override fun B(p0: Player.Commands) {
    }

    override fun J(p0: Boolean) {
    }

    override fun V(z: Boolean) {
    }

    override fun R(playbackState: Int, p1: Int) {
    }

    override fun S(p0: PlaybackParameters) {
    }

    override fun f(p0: Boolean) {
    }

    override fun K(p0: Player.Events) {
    }

    override fun c0(p0: AudioAttributes) {
    }

    override fun l(p0: VideoSize) {
    }

    override fun h(p0: List<Cue>) {
    }

    override fun d(p0: Metadata) {
    }

    override fun Q(p0: TrackSelectionParameters) {
    }

    override fun F(p0: DeviceInfo) {
    }

    override fun T(p0: PlaybackException) {
    }

    override fun X() {
    }

    /**
     * Reads currentVideo and its id before checking the cause, so a missing current video would
     * fail even for an error that is then not logged; errorCause is null when the error has no
     * cause.
     */
    override fun Y(error: PlaybackException) {
        val logger = localPlayer.playerLogger
        val currentVideo = localPlayer.currentVideo
        val exoError = error
        val videoId = currentVideo.id.toString()

        if (exoError.cause is IOException) {
            // I/O errors are not logged
        } else {
            logger.ssLogger.log(
                "Player error",
                "Video",
                Level.INFO,
                mapOf(
                    "videoId" to videoId,
                    "error" to exoError.a(),
                    "errorCause" to exoError.cause?.message
                )
            )
        }
    }

    override fun N() {
    }

    override fun U(p0: Int) {
    }

    override fun I(p0: MediaMetadata) {
    }

    override fun f0(p0: Int, time: Boolean) {
    }

    /**
     * At most one branch runs per call, because the first two need playWhenReady false and the
     * third needs it true. Example: a stop at the end of a media item notifies completed
     * listeners, then notifyPaused. Any other stop only notifies paused. A start for a user
     * request sets audio attributes, notifies played and posts the progress loop; a start for any
     * other reason does nothing.
     */
    override fun a0(reason: Int, playWhenReady: Boolean) {
        if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) {
            val videoId = localPlayer.currentVideo.index
            localPlayer.completedListeners.forEach { it.onVideoCompleted(videoId) }
            localPlayer.notifyPaused(localPlayer.currentVideo.index)
        }

        if (!playWhenReady && reason != Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) {
            localPlayer.notifyPaused(localPlayer.currentVideo.index)
        }

        if (playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            localPlayer.exoPlayer?.let { player ->
                val builder = AudioAttributes.Builder()
                // Both fields are set to 1 before the attributes are built and handed to the
                // player, on every user-started play.
                builder.c = 1
                builder.a = 1
                player.o(builder.a())
            }
            localPlayer.notifyPlayed(localPlayer.currentVideo.index)
            // Starts LocalVideoProgressRunnable, which reposts itself on progressHandler; m0 is
            // the only place here that removes it.
            localPlayer.progressHandler.post(localPlayer.progressRunnable)
        }
    }

    /**
     * Sends one analytics event per reported stall; threshold_millis repeats the 3000 ms cutoff
     * that E checks before calling, and buffer_time_millis is the measured wait.
     */
    private fun videoBufferedEvent(timeElapsed: Long) {
        val currentVideo = localPlayer.currentVideo
        val buffered = hashMapOf<String, Any>(
            "parent_class_sku" to currentVideo.parentClassSku,
            "video_id" to currentVideo.id,
            "threshold_millis" to 3000L,
            "buffer_time_millis" to timeElapsed
        )
        VideoBufferedEvent("Buffered-Video", buffered).let {
            MixpanelTracker.addEvent(it)
        }
    }

    /**
     * Acts once per playback request: the flag is cleared on the first call, and the progress loop
     * is removed only when that call passes false; later calls do nothing until playbackRequested
     * is set true again.
     */
    override fun m0(p0: Boolean) {
        if (localPlayer.playbackRequested) {
            localPlayer.playbackRequested = false
            if (!p0) localPlayer.progressHandler.removeCallbacks(localPlayer.progressRunnable)
        }
    }

    override fun y(p0: Boolean) {
    }

    override fun e0(p0: MediaItem, p1: Int) {
    }

    /**
     * Only seek discontinuities are reported, and the position is read from the view's player
     * rather than from newPos.
     */
    override fun G(reason: Int, oldPos: Player.PositionInfo, newPos: Player.PositionInfo) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            val playerTime = localPlayer.viewBinder.playerView.player?.f0()
            val videoId = localPlayer.currentVideo.index
            // Divides by 1000 with truncation, so 61999 becomes 61; a missing player gives 0.
            val position = ((playerTime ?: 0L) / 1000).toInt()
            localPlayer.seekedListeners.forEach { it.onVideoSeeked(videoId, position) }
        }
    }

    override fun E(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            localPlayer.exoPlayer?.K()
            if (localPlayer.wasPlaying) {
                // Drops the buffer runnable posted when buffering began, so it does not run after
                // playback is ready again.
                localPlayer.bufferHandler.removeCallbacks(localPlayer.bufferRunnable)
                localPlayer.wasPlaying = false
                // savedPosition holds the wall-clock time stamped at buffering start, not a
                // playback position. Example: buffering at 10000 and ready at 13500 gives 3500,
                // which passes the 3000 check and sends the event.
                val timeElapsed = System.currentTimeMillis() - localPlayer.savedPosition

                if (timeElapsed >= 3000L)
                    videoBufferedEvent(timeElapsed)
            }
            // The rest runs once per load: videoLoaded is cleared straight away, so later ready
            // states after stalls skip it.
            if (!localPlayer.videoLoaded) return

            localPlayer.videoLoaded = false

            val loadedVideoId = localPlayer.currentVideo.id.toString()
            localPlayer.playerLogger.ssLogger.log(
                "Playing video",
                "Video",
                Level.VERBOSE,
                mapOf(
                    "videoId" to loadedVideoId,
                    "isCloudflare" to true
                )
            )

            val controls = localPlayer.viewBinder.controls
            // Duration is divided by 1000 with truncation, and is 0 when exoPlayer is null.
            controls.setDuration(((localPlayer.exoPlayer?.duration ?: 0L) / 1000).toInt())

            localPlayer.showNextVideo()

            val subtitleLogic = localPlayer.subtitleLogic
            val suggester = subtitleLogic.subtitleSuggester
            var subtitles: List<SubtitleSuggester.Subtitle> = suggester.availableSubtitles
            val suggested = suggester.suggestedSubtitle
            val savedLanguage = suggester.settingsRepository.settings.getPlayerSettings().subtitleLanguage
            // A saved language becomes a Subtitle tagged "cookie" and, when present, is the only
            // candidate tried below.
            val savedSubtitle = if (savedLanguage != null) {
                SubtitleSuggester.Subtitle(savedLanguage, "cookie")
            } else {
                null
            }
            // A saved subtitle choice replaces the suggestions; otherwise the suggested one goes first
            if (savedSubtitle != null) {
                subtitles = listOf(savedSubtitle)
            } else if (suggested.language != suggester.defaultLanguage) {
                // Example: available [en, fr] with suggested es gives [es, en, fr]. A suggestion
                // equal to the default language leaves the list unchanged.
                subtitles = listOf(suggested) + subtitles
            }

            // Selects the text track of the first subtitle that has one, otherwise turns subtitles off
            run selection@{
                // Only the first entry is checked for the off marker. An empty list, a missing
                // selector or mapping, or no text renderer all end in disableSubtitles.
                if (subtitles.isEmpty() || subtitles[0].language.contains("Subtitles Off")) {
                    subtitleLogic.disableSubtitles()
                    return@selection
                }
                val trackSelector = subtitleLogic.trackSelectorProvider.trackSelector as DefaultTrackSelector?
                if (trackSelector == null) {
                    subtitleLogic.disableSubtitles()
                    return@selection
                }
                val mappedTrackInfo = trackSelector.c
                if (mappedTrackInfo == null) {
                    subtitleLogic.disableSubtitles()
                    return@selection
                }
                val rendererIndex = VideoPlayerSubtitleLogic.textRendererIndex(mappedTrackInfo)
                if (rendererIndex == -1) {
                    subtitleLogic.disableSubtitles()
                    return@selection
                }
                val trackGroups = mappedTrackInfo.c[VideoPlayerSubtitleLogic.textRendererIndex(mappedTrackInfo)]
                // Subtitles are the outer loop, so list order is the priority: the first subtitle
                // that matches any group wins, even if a later subtitle matches an earlier group.
                for (subtitle in subtitles) {
                    for (groupIndex in 0 until trackGroups.c) {
                        val language = subtitle.language
                        val trackId = trackGroups.a(groupIndex).e[0].e
                        // The track language is the part of the first format's id before the first
                        // "0"; a null id gives null, which never equals a subtitle language.
                        val trackLanguage = trackId?.split("0")?.get(0)
                        if (language == trackLanguage) {
                            // Picks track 0 of the matched group. The new parameters start from
                            // the selector's current ones and are set back on the selector.
                            val override = DefaultTrackSelector.SelectionOverride(groupIndex, 0, intArrayOf(0))
                            val parameters = trackSelector.e.get() as DefaultTrackSelector.Parameters
                            val builder = DefaultTrackSelector.ParametersBuilder(parameters)
                            builder.g(rendererIndex, false)
                            builder.h(rendererIndex, trackGroups, override)
                            trackSelector.k(DefaultTrackSelector.Parameters(builder))
                            // selectedSubtitle is set only on a match; every other path leaves it
                            // untouched and disables subtitles.
                            subtitleLogic.selectedSubtitle = subtitle
                            return@selection
                        }
                    }
                }
                subtitleLogic.disableSubtitles()
            }

            val videoIndex = localPlayer.currentVideo.index
            // Runs after subtitle selection, with set listeners notified before loaded listeners.
            localPlayer.setListeners.forEach { it.onVideoSet(videoIndex) }
            localPlayer.loadedListeners.forEach { it.onVideoLoaded() }
        }

        if (playbackState == Player.STATE_BUFFERING) {
            // Marks buffering start: the ready branch uses savedPosition and wasPlaying to time
            // the stall and cancel this runnable.
            localPlayer.bufferHandler.post(localPlayer.bufferRunnable)
            localPlayer.savedPosition = System.currentTimeMillis()
            localPlayer.wasPlaying = true
        }
    }

    override fun d0(p0: Int) {
    }
}
