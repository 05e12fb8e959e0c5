/*
 * Checks NetworkManager's online and Wi-Fi answers against the active network that Robolectric's
 * ConnectivityManager shadow reports. Each manager is created after the active network is set.
 * Wi-Fi counts as both online and Wi-Fi; mobile data counts as online only; a missing network and
 * a disconnected Wi-Fi network both count as offline and not on Wi-Fi.
 */
package com.solmerix.Solmerix.util.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class NetworkManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Derives the coarse state from the detailed one: CONNECTED maps to CONNECTED and anything
     * else to DISCONNECTED, so DISCONNECTED Wi-Fi is reported as disconnected in both fields.
     */
    private void activeNetwork(int type, NetworkInfo.DetailedState state) {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state, type, 0, true, state == NetworkInfo.DetailedState.CONNECTED
                        ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void wifiCountsAsOnlineAndAsWifi() {
        activeNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.CONNECTED);
        // Built after the shadow is set, so it sees the Wi-Fi network.
        NetworkManager manager = new NetworkManager(context);

        assertTrue(manager.isNetworkAvailable());
        assertTrue(manager.isConnectedToWifi());
    }

    @Test
    public void mobileDataIsOnlineButNotWifi() {
        activeNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.DetailedState.CONNECTED);
        NetworkManager manager = new NetworkManager(context);

        assertTrue(manager.isOnline());
        assertFalse(manager.isConnectedToWifi());
    }

    @Test
    public void noActiveNetworkOrADisconnectedOneIsOffline() {
        // No active network at all, the first of the two offline cases.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(new NetworkManager(context).isConnected());

        activeNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.DetailedState.DISCONNECTED);
        // A disconnected Wi-Fi network is still offline, and each check uses a fresh manager built
        // after the change.
        assertFalse(new NetworkManager(context).isConnected());
        assertFalse(new NetworkManager(context).isConnectedToWifi());
    }
}
