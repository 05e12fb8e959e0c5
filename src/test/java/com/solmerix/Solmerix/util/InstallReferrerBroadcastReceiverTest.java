/*
 * Sends the store's install-referrer broadcast to this app and checks that both campaign tracking
 * and AppsFlyer kept the exact referrer string.
 */
package com.solmerix.Solmerix.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's install referrer broadcast, handed by the manifest's receiver to AppsFlyer and campaign tracking. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerBroadcastReceiverTest {

    @Test
    public void theReferrerReachesAppsFlyerAndCampaignTracking() {
        Application app = RuntimeEnvironment.getApplication();
        // Restricted to this package, so only the receivers declared in the app's manifest get it.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=newsletter&utm_campaign=spring"));
        // Broadcast delivery runs on the main looper and only happens once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("utm_source=newsletter&utm_campaign=spring", CampaignTrackingReceiver.getLastReferrer());
        // AppsFlyer's copy is read from its own preferences file, under the key "referrer".
        assertEquals("utm_source=newsletter&utm_campaign=spring",
                app.getSharedPreferences("appsflyer-data", 0).getString("referrer", null));
    }
}
