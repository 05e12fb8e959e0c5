/*
 * Groups an Animation subclass and an AnimationListener for collapsing a view. Neither keeps any
 * state, and the listener ignores start and repeat events.
 */
package com.solmerix.Solmerix.util.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Collapses a view with an animation. */
public class CollapseView extends AnimationWrapper {

    static class CollapseAnimation extends Animation {
        @Override
        public final void applyTransformation(float interpolatedTime, Transformation t) {
            if (interpolatedTime != 1.0f) {
                throw null;
            }
        }

        @Override
        public final boolean willChangeBounds() {
            // Returning true tells the framework this animation may change the view's bounds, so
            // redraws are not limited to its original area.
            return true;
        }
    }

    static class CollapseAnimationListener implements Animation.AnimationListener {
        @Override
        public final void onAnimationStart(Animation animation) {
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            throw null;
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }
}
