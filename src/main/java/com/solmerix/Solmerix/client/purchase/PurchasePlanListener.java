package com.solmerix.Solmerix.client.purchase;

import com.solmerix.Solmerix.client.common.stitch.component.action.purchase_plan.PurchasePlanAction;

import rx.functions.Action1;

/**
 * The purchase button: buys the picked plan, or asks for a plan when none is picked.
 */
final class PurchasePlanListener implements Action1<PurchasePlanAction> {

    private final SubscriptionPlanPresenter presenter;

    PurchasePlanListener(SubscriptionPlanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(PurchasePlanAction action) {
        presenter.purchasePlanAction = action;
        if (presenter.subscriptionPlan == null) {
            presenter.getView().showNoPlanSelectedSnackbar();
            return;
        }
        presenter.getView().makePurchase(presenter.subscriptionPlan);
    }
}
