// Stand-in for androidx.mediarouter's MediaRouteButton (not served here): a view that draws the
// remote indicator drawable (checked while a non-default route is selected), is visible while a
// route matching its selector exists, and on click shows the chooser (nothing selected) or the
// controller (a route selected) from its dialog factory.
package androidx.mediarouter.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

public class MediaRouteButton extends View {
    private static final String CHOOSER_FRAGMENT_TAG = "android.support.v7.mediarouter:MediaRouteChooserDialogFragment";
    private static final String CONTROLLER_FRAGMENT_TAG = "android.support.v7.mediarouter:MediaRouteControllerDialogFragment";
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final int[] CHECKABLE_STATE_SET = {android.R.attr.state_checkable};

    private final MediaRouter router;
    private final MediaRouter.Callback callback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(@NonNull MediaRouter r, @NonNull MediaRouter.RouteInfo route) {
            refreshRoute();
        }

        @Override
        public void onRouteRemoved(@NonNull MediaRouter r, @NonNull MediaRouter.RouteInfo route) {
            refreshRoute();
        }

        @Override
        public void onRouteChanged(@NonNull MediaRouter r, @NonNull MediaRouter.RouteInfo route) {
            refreshRoute();
        }

        @Override
        public void onRouteSelected(@NonNull MediaRouter r, @NonNull MediaRouter.RouteInfo route) {
            refreshRoute();
        }

        @Override
        public void onRouteUnselected(@NonNull MediaRouter r, @NonNull MediaRouter.RouteInfo route) {
            refreshRoute();
        }
    };
    private MediaRouteSelector selector = MediaRouteSelector.EMPTY;
    private MediaRouteDialogFactory dialogFactory = MediaRouteDialogFactory.getDefault();
    private Drawable remoteIndicator;
    private boolean remoteActive;
    private boolean attachedToWindow;

    public MediaRouteButton(@NonNull Context context) {
        this(context, null);
    }

    public MediaRouteButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads no attributes and sets no remote indicator, so until setRemoteIndicatorDrawable is
     * called the button measures to its padding and minimum size and draws nothing, unlike the
     * library's button, which takes its indicator drawable from its style.
     */
    public MediaRouteButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        router = MediaRouter.getInstance(context);
        setClickable(true);
        setOnClickListener(v -> showDialog());
    }

    @NonNull
    public MediaRouteSelector getRouteSelector() {
        return selector;
    }

    public void setRouteSelector(@NonNull MediaRouteSelector selector) {
        if (!this.selector.equals(selector)) {
            if (attachedToWindow) {
                if (!this.selector.isEmpty()) {
                    router.removeCallback(callback);
                }
                if (!selector.isEmpty()) {
                    router.addCallback(selector, callback);
                }
            }
            this.selector = selector;
            refreshRoute();
        }
    }

    @NonNull
    public MediaRouteDialogFactory getDialogFactory() {
        return dialogFactory;
    }

    public void setDialogFactory(@NonNull MediaRouteDialogFactory factory) {
        this.dialogFactory = factory;
    }

    public void setRemoteIndicatorDrawable(@Nullable Drawable drawable) {
        if (remoteIndicator != null) {
            remoteIndicator.setCallback(null);
            unscheduleDrawable(remoteIndicator);
        }
        remoteIndicator = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setState(getDrawableState());
            drawable.setVisible(getVisibility() == VISIBLE, false);
        }
        refreshDrawableState();
        invalidate();
    }

    /** Shows the chooser, or the controller when a route is selected; false without an activity. */
    public boolean showDialog() {
        // Returns false when no FragmentActivity wraps the context and works whether or not the
        // view is attached, unlike the library's button, which returns false while detached and
        // throws IllegalStateException without a FragmentActivity.
        FragmentManager fm = fragmentManager();
        if (fm == null || fm.isStateSaved()) {
            return false;
        }
        MediaRouter.RouteInfo selected = router.getSelectedRoute();
        if (selected.isDefaultOrBluetooth() || !selected.matchesSelector(selector)) {
            if (fm.findFragmentByTag(CHOOSER_FRAGMENT_TAG) != null) {
                return false;
            }
            MediaRouteChooserDialogFragment fragment = dialogFactory.onCreateChooserDialogFragment();
            fragment.setRouteSelector(selector);
            fragment.show(fm, CHOOSER_FRAGMENT_TAG);
        } else {
            if (fm.findFragmentByTag(CONTROLLER_FRAGMENT_TAG) != null) {
                return false;
            }
            dialogFactory.onCreateControllerDialogFragment().show(fm, CONTROLLER_FRAGMENT_TAG);
        }
        return true;
    }

    @Nullable
    private FragmentManager fragmentManager() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    void refreshRoute() {
        MediaRouter.RouteInfo selected = router.getSelectedRoute();
        boolean active = !selected.isDefaultOrBluetooth() && selected.matchesSelector(selector);
        if (active != remoteActive) {
            remoteActive = active;
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        if (!selector.isEmpty()) {
            router.addCallback(selector, callback);
        }
        refreshRoute();
    }

    @Override
    protected void onDetachedFromWindow() {
        attachedToWindow = false;
        if (!selector.isEmpty()) {
            router.removeCallback(callback);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        // The stub marks the idle button state_checkable, whereas the library merges
        // state_checkable only while a route is connecting and state_checked once it is connected.
        return mergeDrawableStates(state, remoteActive ? CHECKED_STATE_SET : CHECKABLE_STATE_SET);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (remoteIndicator != null) {
            remoteIndicator.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return super.verifyDrawable(who) || who == remoteIndicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = remoteIndicator == null ? 0 : remoteIndicator.getIntrinsicWidth();
        int height = remoteIndicator == null ? 0 : remoteIndicator.getIntrinsicHeight();
        width = Math.max(getSuggestedMinimumWidth(), width + getPaddingLeft() + getPaddingRight());
        height = Math.max(getSuggestedMinimumHeight(), height + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (remoteIndicator == null) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int w = remoteIndicator.getIntrinsicWidth();
        int h = remoteIndicator.getIntrinsicHeight();
        int l = left + (right - left - w) / 2;
        int t = top + (bottom - top - h) / 2;
        remoteIndicator.setBounds(l, t, l + w, t + h);
        remoteIndicator.draw(canvas);
    }
}
