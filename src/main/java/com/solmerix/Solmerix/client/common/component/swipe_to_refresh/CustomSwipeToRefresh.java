package com.solmerix.Solmerix.client.common.component.swipe_to_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A refresh layout that does not intercept horizontal moves beyond the touch slop,
 * so that such moves reach its children instead of triggering the swipe to refresh.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    /**
     * X of the last ACTION_DOWN seen here, in this view's coordinates, used as the origin for the
     * horizontal distance check.
     */
    public float downX;
    /**
     * Device-scaled slop in pixels, read once from the context's ViewConfiguration.
     */
    public final int touchSlop;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // A horizontal distance strictly greater than the slop returns false so the move
                // reaches the children. Shorter moves fall through to the refresh handling below.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
