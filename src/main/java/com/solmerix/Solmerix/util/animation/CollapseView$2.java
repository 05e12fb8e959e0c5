package com.solmerix.Solmerix.util.animation;

import android.view.animation.Animation;

/**
 * Only onAnimationEnd has a body; start and repeat are no-ops.
 */
class CollapseView$2 implements Animation.AnimationListener {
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
