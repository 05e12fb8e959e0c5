/*
 * Answers connectivity questions from the system's active network, and offers one shared instance
 * built on the application context. isConnected and isOnline both return isNetworkAvailable's
 * answer. isConnectedToWifi applies the same check and also requires the active network to be
 * Wi-Fi.
 */
package com.solmerix.Solmerix.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmerix.Solmerix.application.NetworkStateObserver;

/**
 * {@link NetworkStateObserver} over the system's {@link ConnectivityManager}. The context is only
 * read when a question is asked, so an activity may build one while it is being constructed.
 */
public class NetworkManager implements NetworkStateObserver {

    /**
     * Created by the first getInstance call and kept from then on; later calls ignore the context
     * they pass.
     */
    private static NetworkManager instance;

    private final Context context;

    public NetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized NetworkManager getInstance(Context context) {
        // Because the method is synchronized, concurrent first calls still build one instance. The
        // application context is preferred so that no activity is held.
        if (instance == null) {
            instance = new NetworkManager(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo activeNetwork() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service reads as no network.
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        // An active network that is not yet connected counts as unavailable.
        return info != null && info.isConnected();
    }

    @Override
    public boolean isConnected() {
        return isNetworkAvailable();
    }

    @Override
    public boolean isOnline() {
        return isNetworkAvailable();
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean isConnectedToWifi() {
        NetworkInfo info = activeNetwork();
        // Mobile data, or any other active network that is not Wi-Fi, gives false even when
        // connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
