package com.solmerix.Solmerix.client.purchase;

import android.view.View;

/**
 * The retry button of the "purchase not synced" view uploads the saved receipt again.
 */
final class RetryClickListener implements View.OnClickListener {

    private final SubscriptionPlanStitchActivity activity;

    RetryClickListener(SubscriptionPlanStitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.purchaseNotSyncedView.setRetryButtonLoadingState(true);
        activity.presenter.retrySubscriptionUpload();
    }
}
