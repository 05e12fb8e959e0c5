package com.solmerix.Solmerix.client.onboarding.welcome.view;

import android.view.View;

import com.solmerix.Solmerix.client.onboarding.onboarding.view.OnboardingView;

/**
 * "Get started" moves the onboarding pager on to its next page.
 */
final class GetStartedClickListener implements View.OnClickListener {

    private final WelcomeFragment fragment;

    GetStartedClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // onAttach made sure the host is an OnboardingView.
        if (fragment.getActivity() != null) {
            ((OnboardingView) fragment.getActivity()).moveToNextPage();
        }
    }
}
