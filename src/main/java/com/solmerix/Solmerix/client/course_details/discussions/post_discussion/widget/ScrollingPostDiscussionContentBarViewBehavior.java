/*
 * Slides a view down and out of the way as an AppBarLayout scrolls up, as a CoordinatorLayout
 * behavior built from XML attributes. The parent first asks layoutDependsOn which siblings to
 * track, then calls onDependentViewChanged each time a tracked AppBarLayout moves, and the app
 * bar's Y offset is mapped onto the child's translation.
 */
package com.solmerix.Solmerix.client.course_details.discussions.post_discussion.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.application.Solmerix;

public class ScrollingPostDiscussionContentBarViewBehavior extends CoordinatorLayout.Behavior<View> {

    private final int actionBarSize;

    public ScrollingPostDiscussionContentBarViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once, as the app bar travel that counts as fully scrolled.
        actionBarSize = (int) Solmerix.getStaticResources().getDimension(R.dimen.action_bar_size);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency) || (dependency instanceof AppBarLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        boolean isChanged = super.onDependentViewChanged(parent, child, dependency);

        if (dependency instanceof AppBarLayout) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            int fabBottomMargin = lp.bottomMargin;
            int distanceToScroll = child.getHeight() + fabBottomMargin;
            // Y is negative while the app bar scrolls up. Example: child height 48, bottom margin
            // 16, action bar 56 and app bar at Y -28 give ratio -0.5 and translation +32, so the
            // child moves halfway down; at Y -56 it moves the full 64.
            float ratio = dependency.getY() / (float)actionBarSize;
            child.setTranslationY(-distanceToScroll * ratio);
        }

        return isChanged;
    }
}
