package com.solmerix.Solmerix.client.common.stitch.component.action.open_filter;

import android.os.Bundle;
import android.view.View;

import com.solmerix.skillshareapi.stitch.component.action.Action;
import com.solmerix.skillshareapi.stitch.implementation_helpers.application.Stitch;
import com.solmerix.skillshareapi.stitch.seamstress.Seamstress;

/**
 * "open_filter": asks the page that shows the tapped view to open its filter dialog. The action
 * posts itself on the Seamstress; the filterable page listens for it.
 */
public class OpenFilterAction extends Action<Void> implements Seamstress.Event<Void> {

    @Override
    public void execute(View view, Bundle data) {
        Stitch.seamstress().post(this);
    }

    @Override
    public Void getData() {
        return null;
    }

    @Override
    public void setData(Void data) {
    }
}
