package com.solmerix.Solmerix.client.common.view.base_activity.view;

import android.view.View;

import com.solmerix.Solmerix.util.CustomDialog;

/**
 * Click on a {@link CustomDialog}'s shade. Action 2 animates the dialog out; any other action
 * dismisses it at once.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final CustomDialog.Builder builder;
    public final int action;

    public DialogClickListener(CustomDialog.Builder builder, int action) {
        this.builder = builder;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 2) {
            builder.animateOut();
        } else {
            builder.getDialog().dismiss();
        }
    }
}
