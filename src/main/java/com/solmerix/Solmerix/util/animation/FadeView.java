/*
 * Fade helpers built on the view's property animator. A fade-out animates alpha to 0 and then sets
 * the view GONE.
 */
package com.solmerix.Solmerix.util.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

//Contains fade animations.
public class FadeView {
    /** Shows a view by fading it in from transparent. */
    public static void inAndVisible(View view) {
        // Alpha is set to 0 before VISIBLE so the view never shows at full opacity for a frame.
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        // Clearing the listener drops one left on this view's animator, such as fadeOut's hide
        // listener, which would otherwise hide it again.
        view.animate().alpha(1.0f).setListener(null).start();
    }

    public static void fadeOut(ViewGroup viewGroup) {
        viewGroup.animate().alpha(0.0f).setListener(new HideOnEndListener(viewGroup)).start();
    }

    static class HideOnEndListener extends CompactAnimatorListener {
        public final View view;

        public HideOnEndListener(View view) {
            this.view = view;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            view.setVisibility(View.GONE);
        }
    }

    static class StartListener extends CompactAnimatorListener {
        @Override
        public final void onAnimationStart(Animator animation) {
            throw null;
        }
    }
}
