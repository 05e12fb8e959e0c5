/*
 * Player state events, passed to the listener given to ICourseVideoPlayer.setStateListener.
 * Playing, queued and completed events carry a video index. Fullscreen carries the new state.
 */
package com.solmerix.Solmerix.client.video.video_player

sealed class CoursePlayerEvent {
    class VideoNotPlaying : CoursePlayerEvent()
    class FullscreenChanged(val isFullscreen: Boolean) : CoursePlayerEvent()
    class VideoPlaying(val videoIndex: Int) : CoursePlayerEvent()
    class VideoQueuedToPlay(val videoIndex: Int) : CoursePlayerEvent()
    class VideoCompleted(val videoIndex: Int) : CoursePlayerEvent()
    object PlaylistCompleted : CoursePlayerEvent()
}
