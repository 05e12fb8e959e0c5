/*
 * Handles clicks on the welcome screen and its dialog, choosing the action by the type given at
 * construction. Types 0 and 1 mark the welcome view model as loading and post an InitiateAuthFlow
 * event, differing only in the flag passed; any other type animates a dialog builder out.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view;

import android.view.View;

import com.solmerix.Solmerix.client.common.view.helper.Event;
import com.solmerix.Solmerix.util.CustomDialog;

public final class WelcomeClickListener implements View.OnClickListener {

    // 0 and 1 start the auth flow, any other value closes the dialog
    public final int type;
    /**
     * Must be a WelcomeActivity for types 0 and 1 and a CustomDialog.Builder for any other type; a
     * mismatch throws ClassCastException.
     */
    public final Object target;

    public WelcomeClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WelcomeActivity welcomeActivity = (WelcomeActivity) target;
                WelcomeViewModel viewModel = welcomeActivity.getViewModel();
                // Loading is set before the event is posted, so the loading state is already on
                // when the auth-flow event arrives.
                viewModel.loading.setValue(Boolean.TRUE);
                viewModel.events.setValue(new Event<>(new WelcomeViewModel.WelcomeEvent.InitiateAuthFlow(false)));
                return;
            case 1:
                welcomeActivity = (WelcomeActivity) target;
                viewModel = welcomeActivity.getViewModel();
                viewModel.loading.setValue(Boolean.TRUE);
                // Identical to case 0 except that InitiateAuthFlow receives true.
                viewModel.events.setValue(new Event<>(new WelcomeViewModel.WelcomeEvent.InitiateAuthFlow(true)));
                return;
            default:
                CustomDialog.Builder builder = (CustomDialog.Builder) target;
                builder.animateOut();
                return;
        }
    }
}
