/*
 * Inflates the expanded controller from its layout and turns user input into actions on a
 * CastViewModel. onAttach binds the view model's LiveData to the titles, the progress bar and the
 * play/pause label. Until onAttach sets viewModel, clicks, seeks and size toggles do nothing.
 * Play/pause and the size toggle choose their action from the view model's state at the moment of
 * the tap.
 */
package com.solmerix.Solmerix.client.common.component.cast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.solmerix.Solmerix.R

/**
 * The expanded cast controller: titles, the lesson's progress (dragging it seeks), rewind,
 * play/pause, fast-forward and a button that minimizes it. A tap on the titles toggles the size.
 */
class CastBigControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Public so toggleExpanded and the click listeners can read it; stays null until onAttach.
     */
    var viewModel: CastViewModel? = null

    private val courseTitle: TextView
    private val videoTitle: TextView
    private val progress: SeekBar
    private val playPauseButton: Button

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_cast_big_controller, this, true)
        // The !! makes inflation fail at once if the layout lacks one of these ids.
        courseTitle = findViewById(R.id.view_cast_big_controller_course_title)!!
        videoTitle = findViewById(R.id.view_cast_big_controller_video_title)!!
        progress = findViewById(R.id.view_cast_big_controller_progress)!!
        playPauseButton = findViewById(R.id.view_cast_big_controller_play_pause)!!

        // Each of these views passes this controller and its own code to CastControlClickListener,
        // which handles the tap.
        findViewById<Button>(R.id.view_cast_big_controller_rewind)!!.setOnClickListener(CastControlClickListener(this, 0))
        findViewById<Button>(R.id.view_cast_big_controller_fast_forward)!!.setOnClickListener(CastControlClickListener(this, 1))
        findViewById<LinearLayout>(R.id.view_cast_big_controller_titles)!!.setOnClickListener(CastControlClickListener(this, 2))
        findViewById<Button>(R.id.view_cast_big_controller_minimize)!!.setOnClickListener(CastControlClickListener(this, 4))
        playPauseButton.setOnClickListener {
            val viewModel = viewModel ?: return@setOnClickListener
            // If no playback state has been posted yet, the value is null and the tap sends Play.
            viewModel.handleAction(
                if (viewModel.playbackStateLiveData.value == CastViewModel.PlaybackState.Playing) CastViewModel.Action.Pause
                else CastViewModel.Action.Play
            )
        }
        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // Seeking waits until the finger lifts, so a drag sends a single action; integer
            // division drops the remainder, so 61500 becomes 61.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The bar counts milliseconds; the player seeks in seconds.
                viewModel?.handleAction(CastViewModel.Action.Seek(seekBar.progress / 1000))
            }
        })
    }

    /**
     * The observers follow the owner's lifecycle and stop when it is destroyed.
     */
    fun onAttach(owner: LifecycleOwner, viewModel: CastViewModel) {
        this.viewModel = viewModel
        viewModel.courseTitleLiveData.observe(owner) { courseTitle.text = it }
        viewModel.videoTitleLiveData.observe(owner) { videoTitle.text = it }
        viewModel.progressLiveData.observe(owner) {
            // Max is set before progress so the new position is not clamped to the old maximum;
            // for example, 90000 with an old max of 60000 and a new max of 120000.
            progress.max = it.totalPlaytime
            progress.progress = it.currentPlaytime
        }
        viewModel.playbackStateLiveData.observe(owner) {
            playPauseButton.setText(
                if (it == CastViewModel.PlaybackState.Playing) R.string.cast_controller_pause else R.string.cast_controller_play
            )
        }
    }

    companion object {
        /** Expands a minimized controller and minimizes an expanded one. */
        @JvmStatic
        fun toggleExpanded(view: CastBigControllerView) {
            val viewModel = view.viewModel ?: return
            // Any size other than Expanded, including no value yet, expands the controller.
            viewModel.handleAction(
                if (viewModel.uiSizeLiveData.value == CastViewModel.UiSizeViewState.Expanded) CastViewModel.Action.MinimizeView
                else CastViewModel.Action.ExpandView
            )
        }
    }
}
