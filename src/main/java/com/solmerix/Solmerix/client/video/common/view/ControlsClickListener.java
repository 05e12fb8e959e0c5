/*
 * Click handler for the VideoPlayerControls buttons, with one instance per button and an action
 * code. Code 0 toggles play/pause, 1 jumps ahead, 2 jumps back, and any other value requests full
 * screen. It reads and writes the controls' shared playing flag. It forwards each click to the
 * matching client listener and skips that listener when it is null.
 */
package com.solmerix.Solmerix.client.video.common.view;

import android.view.View;

import com.solmerix.Solmerix.R;

public final class ControlsClickListener implements View.OnClickListener {
    public final VideoPlayerControls controls;
    public final int action;

    public ControlsClickListener(final VideoPlayerControls controls, final int action) {
        this.action = action;
        this.controls = controls;
    }

    @Override
    public final void onClick(final View v) {
        switch (action) {
            case 0: {
                final VideoPlayerControls.ViewBinder binder = this.controls.binder;
                // The icon is switched before the client listener runs, and the flag is flipped
                // after it, so the listener still sees the old value. For example, while playing,
                // a tap shows the play icon, calls the listener while playing is still true, then
                // sets playing to false.
                if (this.controls.playing) {
                    binder.getActionButton().setImageResource(R.drawable.player_button_play);
                    if (this.controls.playPauseClickListener != null) {
                        this.controls.playPauseClickListener.onClick(binder.getActionButton());
                    }
                    this.controls.playing = false;
                } else {
                    binder.getActionButton().setImageResource(R.drawable.player_button_pause);
                    if (this.controls.playPauseClickListener != null) {
                        this.controls.playPauseClickListener.onClick(binder.getActionButton());
                    }
                    this.controls.playing = true;
                }
                return;
            }
            case 1: {
                if (this.controls.jumpAheadClickListener != null) {
                    this.controls.jumpAheadClickListener.onClick(v);
                }
                return;
            }
            case 2: {
                if (this.controls.jumpBackClickListener != null) {
                    this.controls.jumpBackClickListener.onClick(v);
                }
                return;
            }
            default: {
                if (this.controls.fullScreenClickListener != null) {
                    this.controls.fullScreenClickListener.onClick(v);
                }
            }
        }
    }
}
