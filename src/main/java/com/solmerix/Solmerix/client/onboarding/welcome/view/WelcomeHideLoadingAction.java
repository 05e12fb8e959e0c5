/*
 * RxJava Action that sets the welcome view model's loading flag to false when the stream it is
 * attached to runs it.
 */
package com.solmerix.Solmerix.client.onboarding.welcome.view;

import io.reactivex.functions.Action;

public final class WelcomeHideLoadingAction implements Action {

    public final WelcomeViewModel viewModel;

    public WelcomeHideLoadingAction(WelcomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        viewModel.loading.setValue(false);
    }
}
