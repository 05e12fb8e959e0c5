/*
 * Inflates the collapsed controller and routes each tap through a CastMiniControllerClickListener
 * carrying this view and a code. Once onAttach is called, the controller mirrors the view model's
 * titles and playback state on screen. The companion's handleClick sends Play or Pause based on
 * the state at tap time. Taps before onAttach find no view model and do nothing.
 */
package com.solmerix.Solmerix.client.common.component.cast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.solmerix.Solmerix.R

/**
 * The collapsed cast controller: the class and lesson titles, rewind and play/pause. A tap on the
 * bar expands the big controller; a tap on the titles opens the class.
 */
class CastMiniControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @JvmField
    var viewModel: CastViewModel? = null

    private val courseTitle: TextView
    private val videoTitle: TextView
    private val playPauseButton: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.view_cast_mini_controller, this, true)
        // The !! makes inflation fail at once if the layout lacks one of these ids.
        courseTitle = findViewById(R.id.view_cast_mini_controller_course_title)!!
        videoTitle = findViewById(R.id.view_cast_mini_controller_video_title)!!
        playPauseButton = findViewById(R.id.view_cast_mini_controller_play_pause)!!

        // The bar and its child views each get their own listener, and a tap on a clickable child
        // stops at that child instead of reaching the bar.
        setOnClickListener(CastMiniControllerClickListener(this, 1))
        playPauseButton.setOnClickListener(CastMiniControllerClickListener(this, 0))
        findViewById<Button>(R.id.view_cast_mini_controller_rewind)!!
            .setOnClickListener(CastMiniControllerClickListener(this, 2))
        findViewById<LinearLayout>(R.id.view_cast_mini_controller_titles)!!
            .setOnClickListener(CastMiniControllerClickListener(this, 3))
    }

    fun onAttach(owner: LifecycleOwner, viewModel: CastViewModel) {
        this.viewModel = viewModel
        viewModel.courseTitleLiveData.observe(owner) { courseTitle.text = it }
        viewModel.videoTitleLiveData.observe(owner) { videoTitle.text = it }
        // A null playback state shows the play label.
        viewModel.playbackStateLiveData.observe(owner) {
            playPauseButton.setText(
                if (it == CastViewModel.PlaybackState.Playing) R.string.cast_controller_pause else R.string.cast_controller_play
            )
        }
    }

    companion object {
        /** Play/pause: pauses what plays, plays what is paused. */
        @JvmStatic
        fun handleClick(view: CastMiniControllerView) {
            val viewModel = view.viewModel ?: return
            // Playing pauses; any other state, null included, plays.
            viewModel.handleAction(
                if (viewModel.playbackStateLiveData.value == CastViewModel.PlaybackState.Playing) CastViewModel.Action.Pause
                else CastViewModel.Action.Play
            )
        }
    }
}
