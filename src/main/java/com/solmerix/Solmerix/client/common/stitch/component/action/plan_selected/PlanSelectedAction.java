/*
 * Action that takes the first subscription plan from the arguments' plan list, keeps it as its
 * data and posts itself as a Seamstress event. The Seamstress used is one set through
 * setSeamstress, or the shared Stitch one when none was set.
 */
package com.solmerix.Solmerix.client.common.stitch.component.action.plan_selected;

import android.os.Bundle;
import android.view.View;

import com.solmerix.Solmerix.core_library.model.SubscriptionPlan;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillsharecore.utils.CollectionUtil;
import com.solmerix.stitch.implementation_helpers.application.Stitch;
import com.solmerix.stitch.seamstress.Seamstress;

import java.util.List;

/**
 * Posts the first subscription plan found in the arguments as a Seamstress event.
 */
public class PlanSelectedAction extends Action<SubscriptionPlan> implements Seamstress.Event<SubscriptionPlan> {

    private Seamstress seamstress;
    private SubscriptionPlan plan;

    /**
     * Allows using a given Seamstress instead of the shared Stitch one.
     */
    public void setSeamstress(Seamstress seamstress) {
        this.seamstress = seamstress;
    }

    @Override
    public void execute(View component, Bundle arguments) {
        initializeSeamstress();
        List<SubscriptionPlan> parcelableArrayList = arguments.getParcelableArrayList("SUBSCRIPTION_PLANS_KEY");
        // When CollectionUtil reports the list empty, the plan stays as it was, possibly null, and
        // the event is still posted with it.
        if (!CollectionUtil.isEmpty(parcelableArrayList)){
            setData(parcelableArrayList.get(0));
        }

        seamstress.post(this);
    }

    protected void initializeSeamstress() {
        // Runs on every execute, so a Seamstress set before execute wins; once resolved, it is
        // kept for later calls.
        seamstress = seamstress == null ? Stitch.seamstress() : seamstress;
    }

    @Override
    public void setData(SubscriptionPlan data) {
        this.plan = data;
    }

    @Override
    public SubscriptionPlan getData() {
        return plan;
    }
}
