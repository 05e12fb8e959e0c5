/*
 * Slides a post bar in and out with the property animator, moving and fading it together.
 * Listeners set visibility, VISIBLE when sliding in starts and GONE when sliding out ends. Because
 * of that, the view takes layout space only while shown or animating. The duration grows with the
 * view's height.
 */
package com.solmerix.Solmerix.util.animation;

import android.animation.Animator;
import android.view.View;

import com.solmerix.Solmerix.client.course_details.discussions.post_discussion.widget.PostBarView;

public class SlideView extends AnimationWrapper {

    /** Slides the view up into place and fades it in; duration scales with its height in dp. */
    public static void slideIn(PostBarView view) {
        int measuredHeight = view.getMeasuredHeight();
        float density = view.getContext().getResources().getDisplayMetrics().density;
        // Duration is 5 ms per dp, and the dp value is truncated first. Example: 100 px at density
        // 3.0 gives 33 dp, so the slide lasts 165 ms. A measured height of 0 gives 0 ms.
        int duration = (int) (measuredHeight / density) * 5;
        view.animate().translationY(0.0f).alpha(1.0f).setListener(new ShowOnStartListener(view))
                .setDuration(duration).start();
    }

    /** Slides the view down by its height and fades it out, then hides it. */
    public static void slideOut(PostBarView view) {
        int measuredHeight = view.getMeasuredHeight();
        float density = view.getContext().getResources().getDisplayMetrics().density;
        int duration = (int) (measuredHeight / density) * 5;
        // The offset uses the laid-out height, while the duration uses the measured height. The
        // view ends one full height below its resting place.
        view.animate().translationY(view.getHeight()).alpha(0.0f).setListener(new HideOnEndListener(view))
                .setDuration(duration).start();
    }

    static class HideOnEndListener extends CompactAnimatorListener {
        public final View view;

        public HideOnEndListener(View view) {
            this.view = view;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            view.setVisibility(View.GONE);
        }
    }

    static class ShowOnStartListener extends CompactAnimatorListener {
        public final View view;

        public ShowOnStartListener(View view) {
            this.view = view;
        }

        @Override
        public final void onAnimationStart(Animator animation) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
