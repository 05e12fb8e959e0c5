/*
 * Wraps a two-step Play Billing call as an RxJava Single. First it queries subscription details
 * for the one SKU, then, inside the query's callback, it launches the purchase screen. Every
 * outcome is emitted through onSuccess as a success or a failure carrying a response code, so the
 * Single does not signal errors from here. Nothing here starts the billing connection, so the
 * caller needs a client that is already connected.
 */
package com.solmerix.Solmerix.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Looks up the SKU's store details, then opens Play's purchase screen for it. The purchase
 * itself is reported through the client's purchases-updated listener.
 */
class LaunchPurchaseFlowOnSubscribe(
    private val sku: String,
    private val billing: GooglePlayBilling,
    private val activity: Activity
) : SingleOnSubscribe<PurchaseFlowResponse> {

    override fun subscribe(emitter: SingleEmitter<PurchaseFlowResponse>) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(sku))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // Everything below runs later in the query's callback, after subscribe has already
        // returned.
        billing.billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            val skuDetails = skuDetailsList?.firstOrNull { it.sku == sku }
            // A missing matching SKU fails even when the query answered OK, and the failure then
            // carries OK as its code.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || skuDetails == null) {
                emitter.onSuccess(PurchaseFlowResponse.PurchaseFlowFailure(billingResult.responseCode))
                return@querySkuDetailsAsync
            }
            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            // The launch result only says whether the purchase screen opened; what the user buys
            // arrives later through the purchases-updated listener.
            val result = billing.billingClient.launchBillingFlow(activity, flowParams)
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                emitter.onSuccess(PurchaseFlowResponse.PurchaseFlowSuccess(result.responseCode))
            } else {
                emitter.onSuccess(PurchaseFlowResponse.PurchaseFlowFailure(result.responseCode))
            }
        }
    }
}
