package com.solmerix.Solmerix.client.common.view.base_activity.view;

import android.view.View;

import com.solmerix.Solmerix.util.navigation.GooglePlayListingIntent;

/**
 * Serves both buttons of the app update dialog; the action code chosen at construction decides
 * what a click does.
 */
public final class BaseActivityClickListener implements View.OnClickListener {
    // 0 opens the Play Store listing, anything else dismisses the update dialog
    public final int action;
    public final BaseActivity activity;

    public BaseActivityClickListener(BaseActivity baseActivity, int i) {
        this.action = i;
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = BaseActivity.$stable;
                baseActivity.startActivity(new GooglePlayListingIntent(baseActivity).intent);
                return;
            // Any nonzero code lands here, so an unknown code dismisses the dialog rather than
            // failing.
            default:
                BaseActivity.dismissAppUpdateDialog(baseActivity);
                return;
        }
    }
}
