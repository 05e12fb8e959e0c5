package com.solmerix.Solmerix.client.onboarding.welcome.view;

import android.app.Activity;
import android.view.View;

import com.solmerix.Solmerix.client.session.view.SignInActivity;
import com.solmerix.Solmerix.client.session.view.SignInSignUpLaunchedVia;

/**
 * "Sign in" opens the email sign-in screen for the onboarding host, whose result for request
 * 11112 completes onboarding.
 */
final class SignInClickListener implements View.OnClickListener {

    static final int SIGN_IN_REQUEST_CODE = 11112;

    private final WelcomeFragment fragment;

    SignInClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            // Started from the host activity, so the host's onActivityResult sees the code as is.
            activity.startActivityForResult(
                    SignInActivity.getLaunchIntent(activity, 0, SignInSignUpLaunchedVia.ONBOARDING),
                    SIGN_IN_REQUEST_CODE);
        }
    }
}
