// Stand-in for play-services-analytics' CampaignTrackingReceiver (com.google.android.gms.analytics),
// which no registry here serves. It keeps the install referrer of the last INSTALL_REFERRER
// broadcast (getLastReferrer()) and reports it nowhere.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    private static volatile String lastReferrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            lastReferrer = intent.getStringExtra("referrer");
        }
    }

    public static String getLastReferrer() {
        return lastReferrer;
    }
}
