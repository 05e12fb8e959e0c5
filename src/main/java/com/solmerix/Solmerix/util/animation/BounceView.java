/*
 * Plays a pop-in animation: the view is first shrunk to half size, then scaled back to full size
 * and faded to fully opaque over 100 ms with an overshoot. All settings are static fields, so they
 * are shared by every call.
 */
package com.solmerix.Solmerix.util.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class BounceView {

  private static float initialScale = 0.5f;
  private static float targetScale  = 1.0f;

  private static long         animationDuration = 100;
  private static Interpolator interpolator      = new OvershootInterpolator(2.0f);

  public static void in(final View view) {
    view.setScaleX(initialScale);
    view.setScaleY(initialScale);

    view.animate().alpha(1.0f).setListener(new CompactAnimatorListener() {
      @Override public final void onAnimationStart(Animator animation) {
        // Visibility is set when the animation starts, so a view that was hidden before the call
        // appears only once the pop-in begins.
        view.setVisibility(View.VISIBLE);
      }
    }).scaleX(targetScale).scaleY(targetScale).setInterpolator(interpolator).setDuration(animationDuration).start();
  }
}
