/*
 * Forwards a tap on the toolbar's navigation icon to the activity's back handling, so the icon
 * leaves the screen just as the system back button does.
 */
package com.solmerix.Solmerix.client.personalize;

import android.app.Activity;
import android.view.View;

/** The toolbar's back icon: leaves the screen. */
final class ToolbarNavigationClickListener implements View.OnClickListener {
    private final Activity activity;

    ToolbarNavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
