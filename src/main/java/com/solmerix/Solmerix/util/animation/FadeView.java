package com.solmerix.Solmerix.util.animation;

import android.view.View;
import android.view.ViewGroup;

//Contains fade animations.
public class FadeView {
    /**
     * No duration is set, so the animator's default applies.
     */
    /** Shows a view by fading it in from transparent. */
    public static void inAndVisible(View view) {
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1.0f).setListener(null).start();
    }

    public static void fadeOut(ViewGroup viewGroup) {
        viewGroup.animate().alpha(0.0f).setListener(new FadeView$1(viewGroup)).start();
    }
}
