/*
 * Holds an Animation subclass for expanding a view. Like the collapse animation, it reports that
 * it changes the view's bounds.
 */
package com.solmerix.Solmerix.util.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Expands a view with an animation. See CollapseView. */
public class ExpandView extends AnimationWrapper {

    static class ExpandAnimation extends Animation {
        @Override
        public final void applyTransformation(float interpolatedTime, Transformation t) {
            throw null;
        }

        @Override
        public final boolean willChangeBounds() {
            return true;
        }
    }
}
