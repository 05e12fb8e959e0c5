/*
 * Video control bar view: it inflates its layout, wires the action, jump and full-screen buttons
 * to ControlsClickListener instances, and passes seek-bar drags to an OnSeekListener. The seek bar
 * works on a 0–100 percentage scale that is mapped onto the duration. The duration is held in
 * milliseconds, while the setters take seconds. The playing flag chooses the action icon and is
 * shared with the click listeners. The seeking flag blocks playback-driven progress while the user
 * drags. Changing the center-button layout replaces those buttons, so their references and
 * listeners are rebuilt.
 */
package com.solmerix.Solmerix.client.video.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.util.animation.BounceAnimationOnTouchListener;
import com.solmerix.Solmerix.util.animation.RotatingWiggleAnimationOnTouchListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class VideoPlayerControls extends FrameLayout {

    public final ViewBinder binder;
    /**
     * May be null; drags then only move the time labels.
     */
    public OnSeekListener seekListener;
    /**
     * Starts true. ControlsClickListener flips it on taps and setPlaying sets it; it picks the
     * action icon.
     */
    public boolean playing = true;
    public OnClickListener playPauseClickListener;
    public OnClickListener jumpAheadClickListener;
    public OnClickListener jumpBackClickListener;
    public OnClickListener fullScreenClickListener;
    // Duration in milliseconds
    public int duration = 0;
    /**
     * True from touch start to touch stop on the seek bar. setSecondsElapsed ignores updates
     * during that time, so playback ticks don't move the thumb under the finger.
     */
    public boolean seeking = false;

    public VideoPlayerControls(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerControls(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the returned view is this FrameLayout, and the binder looks up
        // children inside it.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_video_controls, this, true);
        this.binder = new ViewBinder(view);

        binder.getActionButton().setOnTouchListener(new BounceAnimationOnTouchListener());
        binder.getActionButton().setOnClickListener(new ControlsClickListener(this, 0));
        // Action code 3 falls to ControlsClickListener's default branch, which is the full-screen
        // one.
        this.binder.fullScreenButton = binder.getView(this.binder.fullScreenButton, R.id.media_controller_full_screen_button);
        binder.fullScreenButton.setOnClickListener(new ControlsClickListener(this, 3));
        // The duration is still 0 here, so both labels start at 00:00.
        updateTimeLabels(getCurrentPosition(), getDuration());
        setupJumpButtons();

        binder.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs for programmatic progress changes, because fromUser is not
                // checked. For example, progress 25 with a duration of 200000 ms gives 50000 ms,
                // shown as 00:50.
                int calculatedProgress = (int) ((progress / 100.0f) * getDuration());
                updateTimeLabels(calculatedProgress, getDuration());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;

                if (seekListener != null) {
                    seekListener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekListener != null) {
                    // Progress is a percentage; the listener takes seconds
                    int seekToTime = seekBar.getProgress() * (getDuration() / 100);

                    seekListener.onSeek(seekToTime / 1000);
                }

                // Cleared only after onSeek returns, so progress updates made during the listener
                // are still ignored.
                seeking = false;
            }
        });
    }

    /**
     * Derived from the seek bar's percentage rather than stored, so it is accurate only to 1% of
     * the duration; it returns 0 when getSeekBar returns null.
     */
    private int getCurrentPosition() {
        if (this.binder.getSeekBar() != null) {
            return (int) (binder.getSeekBar().getProgress() / 100.0f * getDuration());
        } else {
            return 0;
        }
    }

    private int getDuration() {
        return this.duration;
    }

    /**
     * Both arguments are milliseconds. The boxed int is a Number, which DateFormat reads as
     * milliseconds since the epoch, and the UTC zone keeps the local offset from shifting it. With
     * no hour field, only values under an hour show in full: 3725000 ms shows as 02:05.
     */
    public final void updateTimeLabels(final int currentPosition, final int duration) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        this.binder.getCurrentTimeText().setText(simpleDateFormat.format(currentPosition));
        this.binder.getTotalTimeText().setText(simpleDateFormat.format(duration));
    }

    /**
     * Called from the constructor and again after the center buttons are re-inflated, because the
     * new buttons carry no listeners.
     */
    public final void setupJumpButtons() {
        binder.getJumpAheadButton().setOnTouchListener(new RotatingWiggleAnimationOnTouchListener(RotatingWiggleAnimationOnTouchListener.SPIN_DIRECTION.CLOCKWISE));
        binder.getJumpAheadButton().setOnClickListener(new ControlsClickListener(this, 1));

        binder.getJumpBackButton().setOnTouchListener(new RotatingWiggleAnimationOnTouchListener(RotatingWiggleAnimationOnTouchListener.SPIN_DIRECTION.COUNTERCLOCKWISE));
        binder.getJumpBackButton().setOnClickListener(new ControlsClickListener(this, 2));
    }

    /**
     * Uses the same 0–100 scale as the main progress and is drawn as the secondary track.
     */
    public void setVideoBufferPercentage(final int percent) {
        binder.getSeekBar().setSecondaryProgress(percent);
    }

    public void setOnPlayPauseButtonClickListener(final OnClickListener listener) {
        this.playPauseClickListener = listener;
    }

    public void setOnJumpAheadClickListener(final OnClickListener listener){
        this.jumpAheadClickListener = listener;
    }

    public void setOnJumpBackClickListener(final OnClickListener listener) {
        this.jumpBackClickListener = listener;
    }

    public void setOnFullScreenButtonClickListener(final OnClickListener listener) {
        this.fullScreenClickListener = listener;
    }

    public final void setFullScreenButtonVisible(final boolean visible) {
        this.binder.getFullScreenButton().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Call setDuration first: with a duration of 0, the float division gives Infinity, or NaN for
     * 0 seconds. Otherwise, for example, 30 s of a 120000 ms video is 30000 / 120000 × 100, which
     * is progress 25.
     */
    public void setSecondsElapsed(final int seconds) {
        if (!seeking) {
            final int secondsToMilliseconds = seconds * 1000;
            binder.getSeekBar().setProgress((int)(((float) secondsToMilliseconds / (float) duration) * 100.0f));
            updateTimeLabels(secondsToMilliseconds, getDuration());
        }
    }

    /**
     * Changes the state and icon without calling playPauseClickListener, unlike a tap, so state
     * pushed from outside isn't sent back to the listener.
     */
    public void setPlaying(final boolean isPlaying) {
        this.playing = isPlaying;
        binder.getActionButton().setImageResource(isPlaying ? R.drawable.player_button_pause : R.drawable.player_button_play);
    }

    /**
     * Takes seconds and stores milliseconds. The current label is recomputed from the bar's
     * percentage, so a bar at 50 with a 200 s duration shows 01:40.
     */
    public void setDuration(final int seconds) {
        this.duration = seconds * 1000;
        updateTimeLabels(getCurrentPosition(), getDuration());
    }

    /** Whether the lesson's subtitles may show (the player view turns them on with a play). */
    public boolean subtitlesEnabled = false;

    public void setSubtitlesEnabled(final boolean enabled) {
        this.subtitlesEnabled = enabled;
    }

    public void setOnSeekListener(final OnSeekListener listener) {
        this.seekListener = listener;
    }

    public void setVideoPlayerCenterButtonLayoutConfiguration(@VideoPlayCenterButtonLayoutConfiguration int configuration) {
        // Removing the old buttons leaves the binder's references pointing at detached views; the
        // setters below replace them with the new ones before the listeners are attached. A value
        // other than PORTRAIT or LANDSCAPE inflates nothing.
        binder.getCenterButtonContainer().removeAllViews();
        switch(configuration) {
            case VideoPlayCenterButtonLayoutConfiguration.PORTRAIT:
                LayoutInflater.from(getContext()).inflate(R.layout.view_video_controls_center_buttons_portrait, binder.getCenterButtonContainer(), true);
                break;
            case VideoPlayCenterButtonLayoutConfiguration.LANDSCAPE:
                LayoutInflater.from(getContext()).inflate(R.layout.view_video_controls_center_buttons_landscape, binder.getCenterButtonContainer(), true);
                break;
            default:
                break;
        }

        binder.setJumpAheadButton(findViewById(R.id.video_jump_ahead_button));
        binder.setJumpBackButton(findViewById(R.id.video_jump_back_button));
        binder.setActionButton(findViewById(R.id.video_action_button));

        setupJumpButtons();

        binder.getActionButton().setOnTouchListener(new BounceAnimationOnTouchListener());
        binder.getActionButton().setOnClickListener(new ControlsClickListener(this, 0));

        // Only the paused state is restored here; while playing, the icon is whatever the inflated
        // layout supplies.
        if (!playing) {
            binder.getActionButton().setImageResource(R.drawable.player_button_play);
        }
    }

    public void setFullScreen(final boolean isFullScreen) {
        // Reads the field directly; the constructor has already bound it.
        binder.fullScreenButton.setImageResource(isFullScreen
                ? R.drawable.ic_full_screen_exit : R.drawable.ic_full_screen);
    }

    /**
     * onSeekStart fires when a drag begins; onSeek receives whole seconds when the drag ends.
     */
    public interface OnSeekListener {
        void onSeek(int seconds);
        void onSeekStart();
    }

    /**
     * Inner class of the controls. Each getter passes its cached field and a view id to the
     * helper's getView, then stores what it returns.
     */
    public class ViewBinder extends com.solmerix.Solmerix.client.common.view.helper.ViewBinder {
        public TextView totalTimeText;
        public TextView currentTimeText;
        public ImageView actionButton;
        public SeekBar seekBar;
        public ImageView fullScreenButton;
        public View jumpAheadButton;
        public View jumpBackButton;
        public RelativeLayout centerButtonContainer;

        public ViewBinder(View container) {
            super(container);
        }

        public TextView getCurrentTimeText() {
            currentTimeText = getView(currentTimeText, R.id.video_current_time);
            return currentTimeText;
        }

        public TextView getTotalTimeText() {
            totalTimeText = getView(totalTimeText, R.id.video_total_time);
            return totalTimeText;
        }

        public final ImageView getActionButton() {
            actionButton = getView(actionButton, R.id.video_action_button);
            return actionButton;
        }

        public void setJumpAheadButton(final View jumpAheadButton) {
            this.jumpAheadButton = jumpAheadButton;
        }

        public void setJumpBackButton(final View jumpBackButton) {
            this.jumpBackButton = jumpBackButton;
        }

        public void setActionButton(final ImageView actionButton) {
            this.actionButton = actionButton;
        }

        public View getJumpAheadButton() {
            jumpAheadButton = getView(jumpAheadButton, R.id.video_jump_ahead_button);
            return jumpAheadButton;
        }

        public View getJumpBackButton() {
            jumpBackButton = getView(jumpBackButton, R.id.video_jump_back_button);
            return jumpBackButton;
        }

        public final SeekBar getSeekBar() {
            seekBar = getView(seekBar, R.id.video_seek_bar);
            return seekBar;
        }

        public ImageView getFullScreenButton() {
            fullScreenButton = getView(fullScreenButton, R.id.media_controller_full_screen_button);
            return fullScreenButton;
        }

        public RelativeLayout getCenterButtonContainer() {
            centerButtonContainer = getView(centerButtonContainer, R.id.view_video_controls_center_button_container);
            return centerButtonContainer;
        }
    }

    /**
     * Values for setVideoPlayerCenterButtonLayoutConfiguration; with source retention, the
     * annotation is gone after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoPlayCenterButtonLayoutConfiguration {
        int PORTRAIT = 1;
        int LANDSCAPE = 0;
    }
}
