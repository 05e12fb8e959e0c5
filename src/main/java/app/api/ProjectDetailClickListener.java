/*
 * Handles clicks on project screen views by mode. Mode 0 delegates to the activity's back
 * navigation; any other mode spins the reload icon and asks the activity to load the project
 * again, as used for the offline retry button.
 */
package app.api;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solmerix.Solmerix.R;
import com.solmerix.Solmerix.client.project.ProjectDetailActivity;

/**
 * Click handler for the project screen; mode 0 navigates back, any other mode retries loading.
 */
public final class ProjectDetailClickListener implements View.OnClickListener {

    public final int mode; public final ProjectDetailActivity activity;

    @Override public final void onClick(View view) {
        switch(mode) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            default : {
                // The reload icon must exist in the activity, or getContext throws
                // NullPointerException. The rotation starts before loadProject is called.
                View iconView = activity.findViewById(R.id.reload_icon);
                Animation rotationAnimation = AnimationUtils.loadAnimation(iconView.getContext(), R.anim.retry_rotation);
                iconView.startAnimation(rotationAnimation);
                activity.loadProject();
                return;
            }
        }
    }

    public ProjectDetailClickListener(final ProjectDetailActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
