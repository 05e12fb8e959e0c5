package com.solmerix.Solmerix.util.animation;

import android.animation.Animator;

class FadeView$2 extends CompactAnimatorListener {
    @Override
    public final void onAnimationStart(Animator animation) {
        throw null;
    }
}
