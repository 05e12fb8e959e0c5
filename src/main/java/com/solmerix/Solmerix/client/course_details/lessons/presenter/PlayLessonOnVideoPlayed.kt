/*
 * Forwards each video-played event to the presenter, playing the lesson at the event's index.
 */
package com.solmerix.Solmerix.client.course_details.lessons.presenter

import com.solmerix.Solmerix.core_library.event.video.VideoPlayedEvent

internal class PlayLessonOnVideoPlayed(private val presenter: LessonsPresenter) : (VideoPlayedEvent) -> Unit {

    override fun invoke(event: VideoPlayedEvent) {
        this@PlayLessonOnVideoPlayed.presenter.playLesson(event.index)
    }
}
