/*
 * Gives a pressed view a push-down effect. On ACTION_DOWN it raises elevation to 15 and scales to
 * 0.9 with an overshoot. On release or cancel it drops elevation to 0 and scales back to 1. Each
 * animation takes 100 ms, and LiftAnimation only carries the scale and interpolator values.
 */
package com.solmerix.Solmerix.util.animation;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.cardview.widget.CardView;

public class BounceAnimationOnTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            LiftAnimation liftAnimation = new LiftAnimation();
            liftAnimation.scaleFactor = 0.9f;
            liftAnimation.interpolator = new OvershootInterpolator(4);
            // A CardView takes its shadow height through setCardElevation, so it gets a separate
            // branch.
            if(view instanceof CardView) {
                ((CardView) view).setCardElevation(15);
            } else {
                view.setElevation(15);
            }
            view.animate().scaleX(liftAnimation.scaleFactor).scaleY(liftAnimation.scaleFactor)
                    .setInterpolator(liftAnimation.interpolator).setDuration(100).start();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            LiftAnimation liftAnimation = new LiftAnimation();
            liftAnimation.interpolator = new OvershootInterpolator(4);
            if(view instanceof CardView) {
                ((CardView) view).setCardElevation(0);
            } else {
                view.setElevation(0);
            }
            view.animate().scaleX(1).scaleY(1)
                    .setInterpolator(liftAnimation.interpolator).setDuration(100).start();
        }
        // Returning false leaves the touch unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
