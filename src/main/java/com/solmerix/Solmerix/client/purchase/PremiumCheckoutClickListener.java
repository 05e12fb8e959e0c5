/*
 * Handles several clicks on the premium checkout screen in one listener class, chosen by an int
 * code passed at creation. Codes 0 to 4 expect the target to be a PremiumCheckoutActivity; any
 * other code expects a CustomDialog.Builder. The activity's view model owns plan selection,
 * purchase and sync state. The listener only reads the selected plan, sets the state and forwards
 * calls to the model.
 */
package com.solmerix.Solmerix.client.purchase;

import android.view.View;

import com.solmerix.Solmerix.billing.PremiumPurchasePlan;
import com.solmerix.Solmerix.util.CustomDialog;
import com.solmerix.Solmerix.util.analytics.mixpanel.InitiatedPurchaseEvent;
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONObject;

public final class PremiumCheckoutClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 purchase, 1 retry sync, 2 back, 3 first plan, 4 second plan,
     * anything else dismisses the dialog.
     */
    public final int actionKind;
    public final Object target;

    public PremiumCheckoutClickListener(Object target, int actionKind) {
        this.actionKind = actionKind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch(this.actionKind){
            // The analytics event is sent before the plan check, so a tap with no selected plan
            // still logs an event and then stops without purchasing.
            case 0: {
                PremiumCheckoutActivity activity = (PremiumCheckoutActivity) target;
                PremiumCheckoutActivity.LaunchedVia via = activity.getLaunchedVia();
                String origin = null;
                if (via != null) {
                    origin = via.getValue();
                }
                PremiumPurchasePlan plan = activity.getViewModel().getSelectedPlan();
                Object planType = null;
                if (plan != null)
                {
                    planType = (plan.isAnnualPlan()) ? "annual" :
                            "monthly";
                }
                Pair pair = new Pair("origin", origin);
                Object planTypeValue;
                // A missing plan type is sent as JSONObject.NULL, while a missing origin goes in
                // as a plain null.
                if (planType == null)
                {
                    planTypeValue = JSONObject.NULL;
                }
                else
                {
                    planTypeValue = planType;


                }
                HashMap properties = MapsKt.hashMapOf(pair, new Pair("selected_plan_type", planTypeValue));
                MixpanelTracker.track(new InitiatedPurchaseEvent("Initiated Purchase", properties));
                PremiumCheckoutViewModel model = activity.getViewModel();
                PremiumPurchasePlan selectedPlan = model.getSelectedPlan();
                if (selectedPlan == null) {
                    return;
                }

                model.purchase(activity, selectedPlan);
                break;
            }
            case 1: {
                PremiumCheckoutActivity activity = (PremiumCheckoutActivity) target;
                PremiumCheckoutViewModel model = activity.getViewModel();
                // Loading is set before the retry starts, so the screen shows loading until the
                // model sets its next state.
                model.getState().setValue(PremiumCheckoutViewModel.State.Loading.INSTANCE);

                model.retrySync();
                activity.getRetryView().setRetryButtonLoadingState(true);
                break;
            }
            case 2: {
                PremiumCheckoutActivity activity = (PremiumCheckoutActivity) target;
                activity.onBackPressed();
                break;
            }
            // The first and second plan options select their plan only when one is attached; with
            // none, the tap does nothing.
            case 3: {
                PremiumCheckoutActivity activity = (PremiumCheckoutActivity) target;
                PremiumPurchasePlan plan = activity.getFirstPlanOption().getPlan();
                if (plan != null) {
                    PremiumCheckoutViewModel model = activity.getViewModel();
                    model.selectPlan(plan);
                    break;
                }
                break;
            }
            case 4: {
                PremiumCheckoutActivity activity = (PremiumCheckoutActivity) target;
                PremiumPurchasePlan plan = activity.getSecondPlanOption().getPlan();
                if (plan != null) {
                    PremiumCheckoutViewModel model = activity.getViewModel();
                    model.selectPlan(plan);
                }
                break;
            }
            // Every code not listed closes the dialog held by the target.
            default: {
                CustomDialog.Builder builder = (CustomDialog.Builder) target;
                builder.getDialog().dismiss();
                break;
            }
        }
    }

}
