package com.solmerix.Solmerix.util.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.appsflyer.SingleInstallBroadcastReceiver

/**
 * Hands the install referrer broadcast to AppsFlyer, which attributes the install.
 */
class InstallReferrerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        SingleInstallBroadcastReceiver().onReceive(context, intent)
    }
}
