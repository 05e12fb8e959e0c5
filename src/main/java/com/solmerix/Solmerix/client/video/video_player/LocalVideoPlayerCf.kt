/*
 * Plays one Video through an ExoPlayer that init builds and attaches to the view binder's
 * videoPlayerCf view; every command and query reaches the player through that view. loadVideo sets
 * the lateinit currentVideo, so bufferRunnable and the failure log in updateVideoQuality need it
 * to have run first. Quality and subtitle choices read the DefaultTrackSelector's mapped track
 * info, which stays null until prepared media exposes its tracks, and then install selection
 * overrides on the video or text renderer. A receiver registered in init pauses playback when
 * audio becomes noisy, and destroy releases the player, unregisters that receiver and cancels both
 * handler callbacks.
 */
package com.solmerix.Solmerix.client.video.video_player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.util.Assertions
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.model.Video
import com.solmerix.Solmerix.core_library.usecase.video.GetVideo
import com.solmerix.Solmerix.core_library.usecase.video.SubtitleSuggester
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger

import java.util.Locale

class LocalVideoPlayerCf(context: Context, binder: VideoPlayer.ViewBinder) :
    BaseVideoPlayer(context, binder) {
    private val logger = SSLogger.getInstance()
    private val appSettings = Solmerix.appSettings
    private val buildConfiguration = Solmerix.buildConfiguration
    private lateinit var currentVideo: Video
    /**
     * Both handlers post to the main looper; in this class their runnables are only cancelled, in
     * destroy.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    private val progressRunnable = ProgressRunnable(this)
    private val bufferHandler = Handler(Looper.getMainLooper())
    /**
     * Each run sends the current video's index and buffered percentage to every buffered listener,
     * then reposts itself 200 ms later, so once posted it repeats until destroy removes it. It
     * reads currentVideo, so a run before loadVideo throws UninitializedPropertyAccessException.
     */
    private val bufferRunnable = object : Runnable {
        override fun run() {
            val video = currentVideo
            val videoIndex = video.index
            val player = viewBinder.videoPlayerCf.player
            // Reports 0 when the view has no player.
            val bufferedPercentage = player?.bufferedPercentage ?: 0
            bufferedListeners.forEach {
                it.onVideoBufferedUpdate(videoIndex, bufferedPercentage)
            }
            bufferHandler.postDelayed(this, 200L)
        }
    }
    private var savedPosition = 0L
    private var wasPlaying = false
    private var videoLoaded = false
    private var playbackRequested = false
    /**
     * Registered for ACTION_AUDIO_BECOMING_NOISY in init; it only pauses when playback is actually
     * running.
     */
    private val headphoneDisconnectReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isPlaying()) {
                pause()
            }
        }
    }
    private val playerListener = PlayerListener(this)
    private val playerLogger = PlayerLogger(logger)
    private val subtitleLogic: VideoPlayerSubtitleLogic

    companion object {
        /**
         * Used as the group index of the quality override, matching getVideoFormats, which only
         * reads track group 0 of the video renderer.
         */
        private const val NO_INDEX = 0
        /**
         * Returns the first renderer that has at least one track group and is of video type, or -1
         * when none qualifies.
         */
        private fun findVideoRendererIndex(info: MappingTrackSelector.MappedTrackInfo): Int {
            for (index in 0 until info.rendererCount) {
                if (info.getTrackGroups(index).length != 0) {
                    val rendererType = info.getRendererType(index)
                    if (rendererType == C.TRACK_TYPE_VIDEO) {
                        return index
                    }
                }
            }
            return -1
        }
    }

    init {
        val builder = ExoPlayer.Builder(context)
        Assertions.d(!builder.r)
        builder.q = true
        // The player is installed on the view before subtitleLogic is built, so the view and the
        // subtitle logic hold the same instance.
        val exo = builder.build()
        viewBinder.videoPlayerCf.player = exo

        subtitleLogic = VideoPlayerSubtitleLogic(
            viewBinder.videoPlayerCf,
            exo,
            appSettings,
        )

        viewBinder.videoPlayerCf.player?.addListener(playerListener)

        // pause when the audio output falls back to the speaker, e.g. headphones unplugged
        viewBinder.videoPlayerCf.context.registerReceiver(
            headphoneDisconnectReceiver,
            IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY),
        )
    }

    /**
     * A quality of -1 clears every override so the selector chooses freely; any other value forces
     * the tracks whose heights are nearest to it.
     */
    override fun updateVideoQuality() {
        val player = viewBinder.videoPlayerCf.player as ExoPlayer?
        val trackSelector = player?.trackSelector as DefaultTrackSelector
        val quality = appSettings.preferences.getVideoQuality().quality
        if (quality == -1) { // AUTO
            val parameters = trackSelector.buildUponParameters()
            parameters.clearSelectionOverrides()
            trackSelector.setParameters(parameters)
        } else {
            // For example, heights [360, 720, 1080] with quality 720 give [1].
            val closestOption = findClosestQualityIndices(quality)
            val trackInfo = trackSelector.currentMappedTrackInfo
            // Track info is null until tracks are known, and the index list is empty when there
            // are no video formats; either case only logs an error carrying the video id.
            if (closestOption.isNotEmpty() && trackInfo != null) {
                val rendererIndex =
                    findVideoRendererIndex(trackInfo)
                val trackGroups = trackInfo.getTrackGroups(rendererIndex)
                // Every index that tied for nearest is listed, all from group NO_INDEX.
                val forceTrackSelection = DefaultTrackSelector.SelectionOverride(
                    NO_INDEX,
                    *closestOption.toIntArray()
                )
                val parameters = trackSelector.buildUponParameters()
                parameters.setSelectionOverride(rendererIndex, trackGroups, forceTrackSelection)
                trackSelector.setParameters(parameters)
            } else {
                val data = mutableMapOf<String, Any?>(
                    "video id" to currentVideo.id,
                )
                logger.consume(
                    SSLog(
                        "onQualityChanged: Failed to lookup Exoplayer video rendition",
                        "LocalVideoPlayer",
                        Level.ERROR,
                        data,
                    ),
                )
            }
        }

    }

    // indices of the formats whose height is closest to the requested quality
    private fun findClosestQualityIndices(quality: Int): ArrayList<Int> {
        val formats = getVideoFormats()
        val result = ArrayList<Int>()
        var shortestDistance = Int.MAX_VALUE
        // distance is positive when a format is shorter than requested. Heights [960, 480] at
        // quality 720: 960 gives -240 and is kept, then 480 gives 240 with equal magnitude and a
        // larger signed value, so it replaces 960. Heights [720, 720] both give 0, so the second
        // is appended, giving [0, 1]. No formats give an empty list.
        formats.forEachIndexed() { trackIndex, format ->
            val distance = quality - format.height
            if (Math.abs(distance) < Math.abs(shortestDistance) ||
                (Math.abs(distance) == Math.abs(shortestDistance) && distance > shortestDistance)
            ) {
                // on a tie, the lower resolution is preferred
                result.clear()
                result.add(trackIndex)
                shortestDistance = distance
            } else if (distance == shortestDistance) {
                result.add(trackIndex)
                shortestDistance = distance
            }
        }
        return result
    }

    /**
     * Returns an empty list when tracks are not yet mapped or the video renderer has no groups;
     * otherwise every format of the first group, in track order.
     */
    private fun getVideoFormats(): List<Format> {
        val player = viewBinder.videoPlayerCf.player as ExoPlayer
        val trackSelector = player.trackSelector as DefaultTrackSelector
        val trackInfo = trackSelector.currentMappedTrackInfo
        if (trackInfo == null) {
            return emptyList()
        } else {
            val rendererIndex = findVideoRendererIndex(trackInfo)
            val trackGroups = trackInfo.getTrackGroups(rendererIndex)
            if (trackGroups.length == 0) {
                return emptyList()
            } else {
                val result = ArrayList<Format>()
                val trackGroup = trackGroups[0]
                for (trackIndex in 0 until trackGroup.length) {
                    result.add(trackGroup.getFormat(trackIndex))
                }
                return result
            }
        }
    }

    /**
     * Before tracks are mapped it builds a Subtitle from the saved preference code, defaulting to
     * "Subtitles Off"; afterwards it returns whatever subtitleLogic currently holds.
     */
    override fun getSelectedSubtitle(): SubtitleSuggester.Subtitle {
        val subtitleCode = subtitleLogic.appSettings.preferences.getVideoQuality().subtitleCode
            ?: "Subtitles Off"
        val trackSelector = subtitleLogic.player.trackSelector as DefaultTrackSelector?
        return if (trackSelector?.currentMappedTrackInfo != null) {
            subtitleLogic.selectedSubtitle
        } else {
            SubtitleSuggester.Subtitle(subtitleCode, "cookie")
        }
    }

    override fun getProgress(): Int {
        val positionMs = viewBinder.videoPlayerCf.player?.currentPosition ?: 0L
        // Truncates to whole seconds: 2999 ms gives 2.
        return (positionMs / 1000).toInt()
    }

    /**
     * -1 and 0 are returned unchanged. Otherwise the preference becomes the height of the nearest
     * available format: 700 with heights [480, 720] gives 720 (distance -20 against 220). With no
     * formats the preference is returned as is.
     */
    override fun getSelectedVideoQuality(): Int {
        var quality = appSettings.preferences.getVideoQuality().quality
        if (quality != -1 && quality != 0) {
            val index = findClosestQualityIndices(quality)
            if (index.isNotEmpty()) {
                quality = getVideoFormats()[index[0]].height
            }
        }
        return quality
    }

    override fun getPlaybackSpeed(): Float {
        // Falls back to 1.0 when there is no ExoPlayer.
        return getExoPlayer()?.playbackParameters?.speed ?: 1.0f
    }

    /**
     * Keys come from the first format id of each text track group, cut at its first "0" character;
     * an id without one is used whole. Values are display names in the default locale, and a
     * repeated code overwrites the same entry.
     */
    override fun getTrackMap(): HashMap<String, String> {
        val languages = HashMap<String, String>()
        val trackSelector = subtitleLogic.player.trackSelector as DefaultTrackSelector?
        if (trackSelector != null) {
            val trackInfo = trackSelector.currentMappedTrackInfo
            if (trackInfo != null && VideoPlayerSubtitleLogic.findTextRendererIndex(trackInfo) != -1) {
                val rendererIndex = VideoPlayerSubtitleLogic.findTextRendererIndex(trackInfo)
                val groupArray = trackInfo.getTrackGroups(rendererIndex)
                for (groupIndex in 0 until groupArray.length) {
                    val trackGroupLanguageCode = groupArray[groupIndex].getFormat(0).id
                    val languageCode = trackGroupLanguageCode?.split("0")?.get(0)
                    if (languageCode != null) {
                        languages[languageCode] = Locale.forLanguageTag(languageCode).displayLanguage
                    }
                }
            }
        }
        return languages
    }

    override fun isAutoplayEnabled(): Boolean {
        return true
    }

    override fun updatePlaybackSpeed() {
        val player = getExoPlayer()
        if (player != null) {
            val speed = appSettings.preferences.getVideoQuality().playbackSpeed
            // Only speed follows the preference; pitch stays at 1.0.
            player.setPlaybackParameters(PlaybackParameters(speed, 1.0f))
        }
    }

    /**
     * State flags and overlay changes come first; the player is started last, once the view is
     * visible.
     */
    override fun play() {
        playbackRequested = true
        viewBinder.controlBinder.isPlaying = true
        setSubtitlesEnabled(true)
        setAutoplay(false)
        release()
        showOverlay(false)
        showLoading(false)
        viewBinder.videoPlayerCf.visibility = View.VISIBLE
        viewBinder.videoPlayerCf.player?.play()
    }

    /**
     * Only the control state and the player change; overlay, loading and visibility are left as
     * they are.
     */
    override fun pause() {
        playbackRequested = true
        viewBinder.controlBinder.isPlaying = false
        viewBinder.videoPlayerCf.player?.pause()
    }

    override fun hideSubtitles() {
        viewBinder.videoPlayerCf.player?.i()
    }

    /**
     * Each early exit resets subtitleLogic, so a failed lookup always leaves subtitles in their
     * reset state.
     */
    override fun selectLastUsedSubtitle() {
        // with subtitles off there is nothing to select
        val selectedSubtitle = subtitleLogic.appSettings.preferences.getVideoQuality().subtitleCode
            ?: "Subtitles Off"
        // This check ignores case, but the match against track languages below is case sensitive.
        if (selectedSubtitle.equals("Subtitles Off", ignoreCase = true)) {
            subtitleLogic.resetSubtitles()
            return
        }

        val trackSelector = subtitleLogic.player.trackSelector as DefaultTrackSelector?
        if (trackSelector == null) {
            subtitleLogic.resetSubtitles()
            return
        }

        val trackInfo = trackSelector.currentMappedTrackInfo
        if (trackInfo == null) {
            // no tracks have been loaded yet
            subtitleLogic.resetSubtitles()
            return
        }

        val rendererIndex = VideoPlayerSubtitleLogic.findTextRendererIndex(trackInfo)
        if (rendererIndex == -1) {
            // no text renderer has tracks
            subtitleLogic.resetSubtitles()
            return
        }

        //
        // match each track group's language code against the saved subtitle
        //
        val groupArray = trackInfo.getTrackGroups(VideoPlayerSubtitleLogic.findTextRendererIndex(trackInfo))
        for (groupIndex in 0 until groupArray.length) {
            val trackGroup = groupArray[groupIndex]
            val trackGroupLanguageCode = trackGroup.getFormat(0).id
            val languageCode = trackGroupLanguageCode?.split("0")?.get(0)

            // Only the first group whose code matches is applied, always its track 0.
            if (selectedSubtitle == languageCode) {
                val forceTrackSelection = DefaultTrackSelector.SelectionOverride(
                    groupIndex,
                    0,
                )
                // The text renderer is re-enabled in the same parameter build that sets the
                // override, so the forced track can render.
                val parameters = trackSelector.parameters
                    .buildUpon()
                // make sure the text renderer is enabled
                .setRendererDisabled(rendererIndex, false)
                // force the matching subtitle track
                trackSelector.parameters = parameters
                    .setSelectionOverride(rendererIndex, groupArray, forceTrackSelection)
                    .build()
                // Kept in subtitleLogic so getSelectedSubtitle reports it once tracks are mapped.
                subtitleLogic.selectedSubtitle = SubtitleSuggester.Subtitle(selectedSubtitle, "cookie")
                return
            }
        }
        // the saved language is not among the loaded tracks
        subtitleLogic.resetSubtitles()
    }

    override fun isPlaying(): Boolean {
        // False when the view has no player.
        return viewBinder.videoPlayerCf.player?.isPlaying ?: false
    }

    override fun isPlayerActive(): Boolean {
        val player = viewBinder.videoPlayerCf.player
        // True when the view has no player; otherwise true unless p() returns 0.
        return !(player != null && player.p() == 0)
    }

    /**
     * The player is stopped and released before the cleanup below. unregisterReceiver throws
     * IllegalArgumentException for a receiver that is no longer registered, so destroy must run at
     * most once per instance.
     */
    override fun destroy() {
        viewBinder.videoPlayerCf.player?.let {
            it.stop()
            it.release()
        }
        getExoPlayer()?.removeListener(playerListener)
        viewBinder.videoPlayerCf.context.unregisterReceiver(headphoneDisconnectReceiver)
        progressHandler.removeCallbacks(progressRunnable)
        bufferHandler.removeCallbacks(bufferRunnable)
    }

    override fun loadVideo(video: Video) {
        playerLogger.logger.log(
            "Loading video into player",
            "Video",
            Level.VERBOSE,
            mapOf(
                "videoId" to video.id.toString(),
                "isCloudflare" to true,
            ),
        )
        // The lateinit currentVideo is first set here.
        videoLoaded = true
        currentVideo = video
        // Resets the selection to off for each new video so nothing from the previous one carries
        // over.
        subtitleLogic.selectedSubtitle = SubtitleSuggester.Subtitle(
            "Subtitles Off",
            "none",
        )
        viewBinder.videoPlayerCf.visibility = View.VISIBLE
        // linkType must be non-null or this throws NullPointerException; both variants simply
        // supply a URL.
        val videoUrl = when (val linkType = video.linkType!!) {
            is GetVideo.ResolvedVideo.Cloud -> linkType.url
            is GetVideo.ResolvedVideo.Local -> linkType.url
        }
        val mediaItem = MediaItem.Builder()
            .setUri(videoUrl)
            .build()
        viewBinder.videoPlayerCf.player?.setMediaItem(mediaItem)
        // prepare starts loading; until tracks are mapped, the quality and subtitle methods take
        // their fallback paths.
        viewBinder.videoPlayerCf.player?.prepare()
    }

    private fun getExoPlayer(): ExoPlayer? {
        // Returns null instead of throwing when the view has no player or its player is not an
        // ExoPlayer.
        return try {
            viewBinder.videoPlayerCf.player as ExoPlayer
        } catch (exception: Exception) {
            null
        }
    }

    override fun seekTo(seconds: Int) {
        // Seconds become milliseconds: 90 becomes 90000.
        viewBinder.videoPlayerCf.player?.seekTo(seconds * 1000L)
    }

    /**
     * Heights [720, 360, 720, 1080] give [1080, 720, 360]; with no formats the list is empty.
     */
    override fun getAvailableVideoQualities(): List<VideoQuality> {
        return getVideoFormats().map { format ->
            VideoQuality(
                resolution = format.height,
            )
        }.distinctBy {
            it.resolution
        }.sortedByDescending {
            it.resolution
        }
    }

    override fun setKeepScreenOn(isKeepScreenOn: Boolean) {
        viewBinder.videoPlayerCf.keepScreenOn = isKeepScreenOn
    }

}
