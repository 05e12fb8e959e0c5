package com.solmerix.Solmerix.billing

import android.os.Looper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf

/** Runs [block] on the main dispatcher and turns the main looper until it is done. */
fun <T> awaitOnMain(block: suspend CoroutineScope.() -> T): T {
    val deferred = CoroutineScope(Dispatchers.Main).async(block = block)
    idleUntil { deferred.isCompleted }
    @Suppress("OPT_IN_USAGE")
    return deferred.getCompleted()
}

/** Turns the main looper until [done] holds (at most ten seconds). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/** Store details as Play gives them for a subscription SKU. */
fun subscriptionSku(sku: String, period: String, micros: Long, price: String, freeTrialPeriod: String = ""): SkuDetails =
    SkuDetails(
        """{"productId":"$sku","type":"subs","price":"$price","price_amount_micros":$micros,""" +
            """"price_currency_code":"USD","subscriptionPeriod":"$period","freeTrialPeriod":"$freeTrialPeriod",""" +
            """"title":"$sku","description":"$sku"}"""
    )

/** A purchase as Play reports it after the user paid. */
fun purchase(sku: String, token: String, state: Int = Purchase.PurchaseState.PURCHASED): Purchase =
    Purchase(
        """{"orderId":"GPA.1","packageName":"com.solmerix.Solmerix","productId":"$sku","purchaseTime":1700000000000,""" +
            """"purchaseState":$state,"purchaseToken":"$token","acknowledged":false,"autoRenewing":true}""",
        "signature"
    )
