package com.solmerix.Solmerix.util.animation;

import android.animation.Animator;
import android.view.View;

class FadeView$1 extends CompactAnimatorListener {
    public final View view;

    public FadeView$1(View view) {
        this.view = view;
    }

    /**
     * Also runs after a cancelled fade, since Animator calls onAnimationEnd after
     * onAnimationCancel.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
