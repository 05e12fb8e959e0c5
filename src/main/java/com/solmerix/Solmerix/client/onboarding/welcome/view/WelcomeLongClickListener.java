/*
 * Long-press handler on the welcome screen that posts a NavigateToDevSettings event, but only on
 * dev or staging builds.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view;

import android.view.View;

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.client.common.view.helper.Event;

public final class WelcomeLongClickListener implements View.OnLongClickListener {

    public final WelcomeActivity activity;

    public WelcomeLongClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        WelcomeViewModel welcomeViewModel = activity.getViewModel();

        BuildConfiguration buildConfiguration = welcomeViewModel.buildConfiguration;
        if (buildConfiguration.isDevBuild() || buildConfiguration.isStagingBuild()) {
            welcomeViewModel.events.setValue(new Event<>(WelcomeViewModel.WelcomeEvent.NavigateToDevSettings.INSTANCE));
        }
        // Returns true in every build, so the long press is consumed even when no event is posted.
        return true;
    }
}
