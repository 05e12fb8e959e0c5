package com.solmerix.Solmerix.billing

import com.android.billingclient.api.BillingClientStateListener

/**
 * Posted after a disconnect: starts the billing connection again with the same listener.
 */
class BillingReconnectRunnable(
    private val billing: GooglePlayBilling,
    private val listener: BillingClientStateListener
) : Runnable {
    override fun run() {
        billing.billingClient.startConnection(listener)
    }
}
