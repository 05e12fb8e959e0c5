/*
 * Plays a wiggle when a touch ends or is cancelled. It loads the clockwise or counter-clockwise
 * animation resource, chosen by the direction fixed at construction. It then replaces that
 * resource's interpolator with DampedSineInterpolator and starts the animation on the view.
 */
package com.solmerix.Solmerix.util.animation;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solmerix.Solmerix.R;

public class RotatingWiggleAnimationOnTouchListener implements View.OnTouchListener {

    public enum SPIN_DIRECTION {
        CLOCKWISE,
        COUNTERCLOCKWISE
    }

    public final SPIN_DIRECTION direction;

    public RotatingWiggleAnimationOnTouchListener(SPIN_DIRECTION direction) {
        this.direction = direction;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            Animation customAnimation;
            DampedSineInterpolator interpolator = new DampedSineInterpolator();
            if(this.direction == SPIN_DIRECTION.CLOCKWISE)
                customAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.wiggle_clockwise);
            else
                customAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.wiggle_counter_clockwise);
            // The damped wave ends at 0, so the view finishes at the resource's start value, and
            // the end value only sets how far it swings.
            customAnimation.setInterpolator(interpolator);
            view.startAnimation(customAnimation);
        }
        // Returning false leaves the touch unconsumed, so clicks still fire.
        return false;
    }
}
