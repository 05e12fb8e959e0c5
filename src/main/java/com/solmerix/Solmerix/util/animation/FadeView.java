package com.solmerix.Solmerix.util.animation;

import android.view.ViewGroup;

//Contains fade animations.
public class FadeView {
    /**
     * No duration is set, so the animator's default applies.
     */
    public static void fadeOut(ViewGroup viewGroup) {
        viewGroup.animate().alpha(0.0f).setListener(new FadeView$1(viewGroup)).start();
    }
}
