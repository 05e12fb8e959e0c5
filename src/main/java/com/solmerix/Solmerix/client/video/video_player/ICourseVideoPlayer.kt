/*
 * The contract for a course video player. setVideo loads input with an autoplay choice, and play,
 * seekTo and stop control playback. State changes go to the setStateListener callback as
 * CoursePlayerEvent values.
 */
package com.solmerix.Solmerix.client.video.video_player

import com.solmerix.Solmerix.core_library.model.VideoPlayerInput

interface ICourseVideoPlayer {
    fun play()
    fun isPlaying(): Boolean
    fun isReady(): Boolean
    fun seekTo(playbackPosition: Int)
    fun destroy()
    fun setVideo(coursePlayerInput: VideoPlayerInput, autoplay: Boolean)
    fun stop()
    fun setStateListener(listener: (CoursePlayerEvent) -> Unit)
    fun setCoverImageUrl(coverImageUrl: String)
}
