/*
 * Returns sin(3πv)·e^(−1.2v), a 1.5-cycle wave that shrinks over time and returns to 0 at v=1.
 */
package com.solmerix.Solmerix.util.animation;

import android.view.animation.Interpolator;

public final class DampedSineInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float v) {
        double sin = Math.sin(1.5f * v * 2.0f * 3.141592653589793d);
        double d = (double) ((-v) * 1.2f);
        return (float) (sin * Math.exp(d));
    }
}
