package com.solmerix.Solmerix.util.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandView$1 extends Animation {
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        throw null;
    }

    /**
     * True tells the Animation framework that this animation changes the view's bounds.
     */
    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
