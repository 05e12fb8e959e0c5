/*
 * Returning false from both touch methods means the pager never grabs or handles a drag, so
 * touches go to its pages and to the views around it. Paging happens only through the two move
 * methods.
 */
package com.solmerix.Solmerix.client.common.component.common.no_swipe_view_pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that swipes do not page: it moves only when its host calls {@link #moveToNext()} or
 * {@link #moveToPrevious()}.
 */
public class NoSwipeViewPager extends ViewPager {

    public NoSwipeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void moveToNext() {
        // ViewPager clamps the index to its page range, so at the last page this call leaves it in
        // place.
        setCurrentItem(getCurrentItem() + 1);
    }

    public void moveToPrevious() {
        setCurrentItem(getCurrentItem() - 1);
    }
}
