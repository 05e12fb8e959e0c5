/*
 * Static helpers that each construct or drive one Android window-insets animation object with a
 * single platform call. These platform classes exist only from API level 30, so callers must run
 * on that level or later. getSdkExtensionVersion reports the SDK extension version for that same
 * level.
 */
package app.insets;

import android.graphics.Insets;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

/**
 * Static wrappers around the API 30 window-insets animation classes.
 */
public abstract class InsetsAnimationFactory {

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    /**
     * The lower and upper insets are passed straight through as the animation's bounds.
     */
    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void doNothing() {
        // no-op
    }

    public static void setAnimationInsets(WindowInsetsAnimationController controller, Insets shownInsets) {
        // Alpha is fixed at 1 (fully opaque) and progress at 0, so only the insets vary between
        // calls.
        controller.setInsetsAndAlpha(shownInsets, 1, 0);
    }

    public static void controlInsetsAnimation(WindowInsetsController controller, int types, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener listener) {
        // A duration of -1 and a null interpolator tell the platform the animation has no preset
        // duration or curve, leaving timing to the listener's controller.
        controller.controlWindowInsetsAnimation(types, -1, null, cancellationSignal, listener);
    }
}
