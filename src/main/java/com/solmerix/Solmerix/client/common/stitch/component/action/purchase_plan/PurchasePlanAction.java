/*
 * Action that reads a component identifier from its bundle, keeps it as its data and posts itself
 * as an event on the shared Stitch Seamstress.
 */
package com.solmerix.Solmerix.client.common.stitch.component.action.purchase_plan;

import android.os.Bundle;
import android.view.View;

import com.solmerix.Solmerix.client.common.stitch.component.action.common.ComponentIdentifier;
import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.stitch.implementation_helpers.application.Stitch;
import com.solmerix.stitch.seamstress.Seamstress;

/**
 * An implementation of an action which yields the ComponentIdentifier of the selected button
 * as a Seamstress event.
 */
public class PurchasePlanAction extends Action<ComponentIdentifier> implements Seamstress.Event<ComponentIdentifier> {

    private ComponentIdentifier componentIdentifier;

    @Override
    public void execute(View component, Bundle data) {
        ComponentIdentifier componentIdentifier = data.getParcelable("COMPONENT_IDENTIFIER_KEY");
        // A missing identifier leaves the earlier one, possibly null, in place; the event is
        // posted either way, always to the shared Stitch Seamstress.
        if (componentIdentifier != null) {
            setData(componentIdentifier);
        }
        Stitch.seamstress().post(this);
    }

    @Override
    public void setData(ComponentIdentifier data) {
        this.componentIdentifier = data;
    }

    @Override
    public ComponentIdentifier getData() {
        return componentIdentifier;
    }
}
