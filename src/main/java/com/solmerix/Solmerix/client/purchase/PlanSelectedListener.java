package com.solmerix.Solmerix.client.purchase;

import com.solmerix.Solmerix.client.common.stitch.component.action.plan_selected.PlanSelectedAction;
import com.solmerix.Solmerix.core_library.data_source.common.api.APIInfo;

import rx.functions.Action1;

/**
 * The plan picked on the plan page becomes the one a purchase buys.
 */
final class PlanSelectedListener implements Action1<PlanSelectedAction> {

    private final SubscriptionPlanPresenter presenter;

    PlanSelectedListener(SubscriptionPlanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(PlanSelectedAction action) {
        presenter.subscriptionPlan = action.getData();
        // Checkout tracking looks the picked plan up among the plans the API offered.
        if (action.getData() != null && !APIInfo.getInstance().getSubscriptionList().contains(action.getData())) {
            APIInfo.getInstance().getSubscriptionList().add(action.getData());
        }
    }
}
