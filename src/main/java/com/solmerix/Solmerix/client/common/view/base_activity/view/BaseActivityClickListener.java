/*
 * One listener class serves both buttons of the app update dialog and chooses what to do at click
 * time from the integer fixed at construction. It keeps the activity so a click can either launch
 * an intent from it or pass it to the static dismiss helper.
 */
package com.solmerix.Solmerix.client.common.view.base_activity.view;

import android.view.View;

import com.solmerix.Solmerix.util.navigation.GooglePlayListingIntent;

public final class BaseActivityClickListener implements View.OnClickListener {
    // 0 opens the Play Store listing, anything else dismisses the update dialog
    public final int action;
    public final BaseActivity activity;

    public BaseActivityClickListener(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        switch (this.action) {
            case 0:
                baseActivity.startActivity(new GooglePlayListingIntent(baseActivity).intent);
                return;
            default:
                BaseActivity.dismissAppUpdateDialog(baseActivity);
                return;
        }
    }
}
