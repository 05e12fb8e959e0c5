package com.solmerix.Solmerix.client.onboarding.welcome.view;

import android.content.Intent;
import android.view.View;

import com.solmerix.Solmerix.application.BuildConfiguration.BuildConfiguration;
import com.solmerix.Solmerix.client.main.tabs.profile.settings.developer_options.DeveloperOptionsActivity;

/**
 * A long press on the title opens the developer options in dev and staging builds; the press is
 * consumed in every build.
 */
final class TitleLongClickListener implements View.OnLongClickListener {

    private final WelcomeFragment fragment;

    TitleLongClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        BuildConfiguration buildConfiguration = fragment.buildConfiguration;
        if ((buildConfiguration.isDevBuild() || buildConfiguration.isStagingBuild()) && fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), DeveloperOptionsActivity.class));
        }
        return true;
    }
}
