package session;

import android.view.View;
import android.view.ViewTreeObserver;

import com.solmerix.Solmerix.client.session.view.SignInActivity;

/**
 * Watches the content view's height: when the soft keyboard takes a large part of the window, the
 * form scrolls so the sign-in button stays in sight.
 */
public final class RootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** A height difference above this many dp is taken as the keyboard being shown. */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 150;

    public final View rootView;
    public final int type;
    public final SignInActivity activity;

    public RootLayoutListener(View rootView, int type, SignInActivity activity) {
        this.rootView = rootView;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
        float density = rootView.getResources().getDisplayMetrics().density;
        if (heightDiff > KEYBOARD_MIN_HEIGHT_DP * density) {
            activity.scrollView.smoothScrollTo(0, activity.signInButton.getBottom());
        }
    }
}
