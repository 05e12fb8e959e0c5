package com.solmerix.Solmerix.client.purchase;

import androidx.lifecycle.ViewModelKt;

import com.solmerix.Solmerix.client.common.component.offline_view.OfflineView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Retry from the offline view passes Loading to state, then reruns the checkout load in the view
 * model's scope.
 */
public final class PremiumCheckoutRetryListener implements OfflineView.OnRetryListener {

    public final PremiumCheckoutActivity activity;

    public PremiumCheckoutRetryListener(PremiumCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetry() {
        PremiumCheckoutViewModel model = activity.getViewModel();
        model.state.i(PremiumCheckoutViewModel.State.Loading.instance);
        CoroutineScope scope = ViewModelKt.getViewModelScope(model);
        BuildersKt.c(scope, null, null, new PremiumCheckoutViewModel$load$1(model, null), 3);
    }
}
