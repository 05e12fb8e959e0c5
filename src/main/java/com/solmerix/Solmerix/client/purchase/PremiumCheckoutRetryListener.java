/*
 * Reloads the premium checkout data when the offline view's retry is tapped, first setting the
 * view model's state to Loading and then calling load().
 */
package com.solmerix.Solmerix.client.purchase;

import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView;

public final class PremiumCheckoutRetryListener implements OfflineView.OnRetryListener {

    public final PremiumCheckoutActivity activity;

    public PremiumCheckoutRetryListener(PremiumCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        PremiumCheckoutViewModel model = activity.getViewModel();
        model.getState().setValue(PremiumCheckoutViewModel.State.Loading.INSTANCE);
        model.load();
    }
}
