/*
 * Builds a lesson-playback analytics event for a course, passing the course to MixpanelClassEvent
 * and filling a property map from the playback settings.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.core_library.model.Course

class PlayedVideoEvent(
    videoId: Int,
    lastVideo: Boolean,
    videoHash: String,
    videoIndex: Int,
    playbackSpeed: Float,
    subtitles: Boolean,
    isOffline: Boolean,
    isCasting: Boolean,
    course: Course
) : MixpanelClassEvent(course) {
    override val eventName: String
        get() = "Played Lesson Video"

    /**
     * Each spread adds its pair only when its flag is true, so with subtitles=false,
     * isCasting=true and isOffline=false the map holds "subtitles"=false and "cast_type", but no
     * "subtitle_language" or "offlineVia"; isOffline is never stored as its own key.
     */
    override val properties =
        hashMapOf<String, Any>(
            "sku" to course.sku,
            "lesson" to videoId,
            "lastLesson" to lastVideo,
            "video" to videoHash,
            "videoIndex" to videoIndex,
            "playback_speed" to playbackSpeed,
            "subtitles" to subtitles,
            *(if (subtitles) arrayOf("subtitle_language" to "English") else emptyArray()),
            "casting" to isCasting,
            *(if (isCasting) arrayOf("cast_type" to "chromecast") else emptyArray()),
            *(if (isOffline) arrayOf("offlineVia" to "android") else emptyArray())
        )
}
