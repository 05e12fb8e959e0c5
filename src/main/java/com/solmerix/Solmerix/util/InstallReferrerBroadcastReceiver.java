/*
 * Passes each received broadcast to two receivers in turn. The app's InstallReferrerReceiver goes
 * first, then the Analytics CampaignTrackingReceiver, with a new instance of each for every
 * broadcast.
 */
package com.solmerix.Solmerix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.solmerix.Solmerix.util.analytics.InstallReferrerReceiver;

public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        new InstallReferrerReceiver().onReceive(context, intent);
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
}
