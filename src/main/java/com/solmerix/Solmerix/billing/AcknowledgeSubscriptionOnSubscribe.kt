/*
 * An RxJava CompletableOnSubscribe that acknowledges subscription purchases through the billing
 * client that [billing] holds. Kind 1 goes straight to acknowledge with [token]. Any other kind
 * first queries subscription purchases and picks the tokens. Both paths end in acknowledge, which
 * completes once every acknowledgement succeeds and errors on a failure.
 */
package com.solmerix.Solmerix.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/**
 * kind 1 acknowledges the purchase with [token]; kind 0 acknowledges every purchased, not yet
 * acknowledged subscription (only the one with [token] when a token is given).
 */
class AcknowledgeSubscriptionOnSubscribe(
    private val billing: GooglePlayBilling,
    private val token: String?,
    private val kind: Int
) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        if (kind == 1) {
            // A null token is passed on as an empty string instead of skipping the call.
            acknowledge(listOf(token ?: ""), emitter)
            return
        }
        billing.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                emitter.tryOnError(GooglePlayBillingException("Failed to query purchases: ${billingResult.responseCode}"))
                return@queryPurchasesAsync
            }
            // With a null token, two purchased, unacknowledged purchases yield both their tokens.
            // A given token narrows this to at most the matching one.
            val tokens = purchases
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
                .filter { token == null || it.purchaseToken == token }
                .map { it.purchaseToken }
            acknowledge(tokens, emitter)
        }
    }

    private fun acknowledge(tokens: List<String>, emitter: CompletableEmitter) {
        // With nothing to acknowledge, the Completable finishes at once without calling the
        // client.
        if (tokens.isEmpty()) {
            emitter.onComplete()
            return
        }
        // Each successful callback counts down by one, so with three tokens only the third success
        // completes.
        var remaining = tokens.size
        for (purchaseToken in tokens) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            billing.billingClient.acknowledgePurchase(params) { result ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    // tryOnError drops any failure after the emitter has already ended instead of
                    // raising it again.
                    emitter.tryOnError(GooglePlayBillingException("Failed to acknowledge purchase: ${result.responseCode}"))
                } else {
                    remaining--
                    if (remaining == 0) emitter.onComplete()
                }
            }
        }
    }
}
