package com.solmerix.Solmerix.util.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The defaults give a lift. BounceAnimationOnTouchListener overrides scaleFactor to 0.9 for a
 * push.
 */
public class LiftAnimation {
    /** The scale factor of the animation. Lift could be 1.05, push to 0.9. */
    public float scaleFactor = 1.05f;
    /** The interpolator applied to the animator. */
    public Interpolator interpolator = new DecelerateInterpolator(4);
}
