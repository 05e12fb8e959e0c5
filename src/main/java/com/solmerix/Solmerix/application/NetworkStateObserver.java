package com.solmerix.Solmerix.application;

/**
 * Answers whether the device can reach the network right now.
 */
public interface NetworkStateObserver {

    /** True when the device has a connected network. */
    boolean isNetworkAvailable();

    /** Same answer as {@link #isNetworkAvailable()}. */
    boolean isConnected();

    /** Same answer as {@link #isNetworkAvailable()}. */
    boolean isOnline();

    /** True when the connected network is Wi-Fi. */
    boolean isConnectedToWifi();
}
