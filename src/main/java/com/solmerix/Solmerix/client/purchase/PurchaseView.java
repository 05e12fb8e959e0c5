/*
 * Lists the screen operations SubscriptionPlanPresenter drives: loading and error states, the
 * purchase flow and its confirmation, and the launch source used for tracking.
 */
package com.solmerix.Solmerix.client.purchase;

import com.solmerix.Solmerix.core_library.model.SubscriptionPlan;

public interface PurchaseView {
    void showLoading(boolean isLoading);

    void showSubscribeSuccessful();

    void showConfirmationDialog();

    void showPurchaseNotSyncedError(boolean shouldShow);

    SubscriptionPlanStitchActivity.LaunchedVia getLaunchedViaIntentParam();

    void makePurchase(SubscriptionPlan plan);

    void showNoPlanSelectedSnackbar();
}
