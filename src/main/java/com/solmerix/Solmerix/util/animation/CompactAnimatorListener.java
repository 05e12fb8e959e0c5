package com.solmerix.Solmerix.util.animation;

import android.animation.Animator;

/**
 * An {@link Animator.AnimatorListener} with empty callbacks, so a listener overrides only the ones
 * it needs.
 */
public class CompactAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
