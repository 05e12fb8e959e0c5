package com.solmerix.Solmerix.util.animation;

import android.animation.Animator;
import android.view.View;

class SlideView$2 extends CompactAnimatorListener {
    public final View view;

    public SlideView$2(View view) {
        this.view = view;
    }

    /**
     * The view turns VISIBLE as the animation starts, so the slide and fade are seen.
     */
    @Override
    public final void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
