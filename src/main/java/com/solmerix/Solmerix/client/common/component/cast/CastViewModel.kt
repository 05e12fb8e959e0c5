/*
 * Holds the cast screen's state as LiveData and turns user actions into calls on the shared cast
 * player. Cast metadata callbacks and the end of an expand or minimize animation call
 * refreshPlaybackState, which rebuilds the carousel, titles and play/pause state from the player's
 * active course and current video. handleAction sends each Action to the player, to a LiveData
 * state, or to a one-off Event for the view. refreshPlaybackState, Load and NavigateToCourse read
 * activeCourse with !!, so a course must be active before they run.
 */
package com.solmerix.Solmerix.client.common.component.cast

import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.client.common.view.helper.Event
import com.solmerix.Solmerix.client.course_details.course_details.view.GlobalCastPlayer
import com.solmerix.Solmerix.client.video.cast.controller.CastManager
import com.solmerix.Solmerix.core_library.model.Video

class CastViewModel : ViewModel() {

    val castPlayer = GlobalCastPlayer.getInstance()
    private val resources: Resources = Solmerix.getStaticResources()
    private val sessionManager: SessionManager = Solmerix.getSessionManager()

    val eventLiveData = MutableLiveData<Event<CastViewEvent>>()

    /**
     * Starts at zero playtime of zero total; nothing in this class writes it after that.
     */
    val progressLiveData = MutableLiveData(Progress(0, 0))
    val playbackStateLiveData = MutableLiveData<PlaybackState>(
        PlaybackState.Paused
    )

    val courseTitleLiveData = MutableLiveData("")

    val videoTitleLiveData = MutableLiveData("")
    val videoSubtitleLiveData = MutableLiveData("")

    val uiSizeLiveData = MutableLiveData<UiSizeViewState>(UiSizeViewState.Minimized)

    val loadedLiveData = MutableLiveData(false)

    val carouselItemsLiveData = MutableLiveData<List<CastCourseCarouselItemViewModel>>(emptyList())

    /**
     * Built after the LiveData fields above, so any it reads while being constructed are already
     * set; castListener below is still unassigned at that point.
     */
    val helper = CastProgressListener(this)

    val castListener = object : CastManager.CastListener {

        // Null metadata is ignored, so no refresh happens without something to show.
        override fun onMetadataReceived(lastCastVideoMetadata: CastManager.LastCastVideoMetadata?) {
            if (lastCastVideoMetadata != null) {
                refreshPlaybackState()
            }
        }

        override fun onMetadataUpdated(lastCastVideoMetadata: CastManager.LastCastVideoMetadata) {
            refreshPlaybackState()
        }

        // Clearing the loaded flag is the only reaction to a disconnect; the carousel and titles
        // keep their last values.
        override fun onCastDisconnected(lastCastVideoMetadata: CastManager.LastCastVideoMetadata?) {
            loadedLiveData.setValue(false)
        }
    }

    /**
     * Does nothing when the player has no current video; otherwise every field is rebuilt from the
     * player, so it can be called repeatedly.
     */
    fun refreshPlaybackState() {
        val isPlayingCasting = GlobalCastPlayer.getInstance().isPlaying()
        val course = GlobalCastPlayer.getInstance().activeCourse!!
        val video = GlobalCastPlayer.getInstance().currentVideo()
        if (video != null) {
            // Titles are numbered from one: a video at index 0 titled "Intro" is formatted with 1
            // and "Intro".
            val videoTitle = resources.getString(
                R.string.class_details_cast_video_title,
                video.index + 1,
                video.title
            )

            // Each item gets the player's playing flag, and is marked current when its id matches
            // the current video's id.
            carouselItemsLiveData.setValue(course.videos.map {
                val itemTitle = resources.getString(R.string.class_details_cast_video_title, it.index + 1, it.title)

                CastCourseCarouselItemViewModel(
                    itemTitle,
                    it.imageThumbnailUrl,
                    it.videoDuration,
                    isPlayingCasting,
                    it.id == video.id,
                    it.isCompleted,
                    it.isLocked
                )
            })
            playbackStateLiveData.setValue(if (isPlayingCasting) PlaybackState.Playing else PlaybackState.Paused)
            courseTitleLiveData.setValue(course.title)
            videoTitleLiveData.setValue(videoTitle)
            // The subtitle gets the same text as the title.
            videoSubtitleLiveData.setValue(videoTitle)

            // Set only on the first successful refresh, so observers of the loaded flag are not
            // notified again on each refresh.
            if (loadedLiveData.value != true) {
                loadedLiveData.setValue(true)
            }
        }
    }

    fun handleAction(action: Action) {
        when (action) {
            // Play goes straight to the remote media client and does nothing when there is none,
            // while Pause and Seek go through castPlayer.
            Action.Play -> CastManager.getRemoteMediaClient()?.play()
            Action.Pause -> castPlayer.pause()
            is Action.Seek -> castPlayer.seekTo(action.position)
            is Action.Load -> {
                val position = action.index
                val course = GlobalCastPlayer.getInstance().activeCourse!!
                // A locked video is never loaded; the view is asked to show the upgrade dialog
                // instead. An index outside the course's videos throws.
                if (course.videos[position].isLocked) {
                    eventLiveData.setValue(Event(CastViewEvent.ShowUpgradeDialog))
                } else {
                    val video = castPlayer.activeCourse!!.videos[position]
                    castPlayer.loadVideo(Video(video))
                    castPlayer.updateCurrentVideoIndex(position)
                    // Unlike refreshPlaybackState, this list uses the index for both the playing
                    // and the current flag, so only the chosen row gets them until the next
                    // refresh replaces the list.
                    carouselItemsLiveData.setValue(course.videos.mapIndexed { index, videoMetadata ->
                        val itemTitle =
                            resources.getString(
                                R.string.class_details_cast_video_title,
                                index + 1, videoMetadata.title
                            )

                        CastCourseCarouselItemViewModel(
                            itemTitle,
                            videoMetadata.imageThumbnailUrl,
                            videoMetadata.videoDuration,
                            index == position,
                            index == position,
                            videoMetadata.isCompleted,
                            videoMetadata.isLocked
                        )
                    })
                }
            }
            Action.Rewind -> {
                // Moves back 10 from the current playtime, e.g. 95 becomes 85.
                castPlayer.seekTo(castPlayer.currentPlaytime() - 10)
            }
            Action.FastForward -> {
                // Moves forward 10 from the current playtime, e.g. 95 becomes 105.
                castPlayer.seekTo(castPlayer.currentPlaytime() + 10)
            }

            Action.NavigateToCourse -> {
                val course = castPlayer.activeCourse!!
                eventLiveData.setValue(
                    Event(CastViewEvent.NavigateToCourse(course.sku, course.imageThumbnail))
                )
            }
            // Size changes take two steps: this action sets the in-between state, and
            // FinishExpandingView sets the final one.
            Action.ExpandView -> uiSizeLiveData.setValue(UiSizeViewState.Expanding)
            Action.FinishExpandingView -> {
                uiSizeLiveData.setValue(UiSizeViewState.Expanded)
                // Refreshes once the view is fully expanded so the shown content matches the
                // player.
                refreshPlaybackState()
            }
            Action.MinimizeView -> uiSizeLiveData.setValue(UiSizeViewState.Minimizing)
            Action.FinishMinimizingView -> {
                uiSizeLiveData.setValue(UiSizeViewState.Minimized)
                refreshPlaybackState()
            }
            Action.ScrollToCurrentVideo -> {
                // Only emits the index; scrolling is left to whoever observes eventLiveData.
                val currentIndex = GlobalCastPlayer.getInstance().currentVideoIndex

                eventLiveData.setValue(Event(CastViewEvent.ScrollToVideo(currentIndex)))
            }
        }
    }

    data class Progress(val currentPlaytime: Int, val totalPlaytime: Int)

    /**
     * Moves Minimized to Expanding to Expanded and back through Minimizing, driven by the four
     * size actions.
     */
    sealed class UiSizeViewState {
        object Expanded : UiSizeViewState()
        object Expanding : UiSizeViewState()
        object Minimized : UiSizeViewState()
        object Minimizing : UiSizeViewState()
    }

    /**
     * Derived only from the player's isPlaying in refreshPlaybackState.
     */
    sealed class PlaybackState {
        object Playing : PlaybackState()
        object Paused : PlaybackState()
    }

    /**
     * Sent wrapped in Event through eventLiveData, for navigation and dialogs the view must
     * perform.
     */
    sealed class CastViewEvent {
        class NavigateToCourse(val courseSku: Int, val imageThumbnail: String) : CastViewEvent()
        class ScrollToVideo(val index: Int) : CastViewEvent()
        object ShowUpgradeDialog : CastViewEvent()
    }

    sealed class Action {
        object Play : Action()
        object Pause : Action()
        object Rewind : Action()
        object FastForward : Action()
        class Seek(val position: Int) : Action()
        class Load(val index: Int) : Action()
        object NavigateToCourse : Action()
        object ExpandView : Action()
        object FinishExpandingView : Action()
        object MinimizeView : Action()
        object FinishMinimizingView : Action()
        object ScrollToCurrentVideo : Action()
    }

    companion object {
    }
}
