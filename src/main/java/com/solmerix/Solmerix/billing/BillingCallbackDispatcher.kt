/*
 * Serves as the billing client's PurchasesUpdatedListener and as a SingleOnSubscribe for
 * [GooglePlayBilling]. As a Single source, it queries subscription purchases, stores the purchased
 * ones on billing.purchases and emits either that list or whether it is non-empty. As a listener,
 * it maps each update through the companion function and pushes the result into
 * billing.publishSubject.
 */
package com.solmerix.Solmerix.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The billing callbacks of [GooglePlayBilling]; [caseId] picks the job:
 * 1 emits the user's purchased subscriptions, 2 is the client's purchases-updated listener,
 * 3 emits whether the user holds a purchased subscription.
 */
class BillingCallbackDispatcher<T : Any>(
    private val billing: GooglePlayBilling,
    private val caseId: Int
) : PurchasesUpdatedListener, SingleOnSubscribe<T> {

    override fun subscribe(emitter: SingleEmitter<T>) {
        billing.billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                emitter.tryOnError(
                    GooglePlayBillingException("Failed to query purchases: ${billingResult.responseCode} ${billingResult.debugMessage}")
                )
                return@queryPurchasesAsync
            }
            // Purchases in any state other than PURCHASED are dropped here.
            val purchased = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            // Every successful query replaces billing.purchases before emitting, so the field
            // holds the same list the Single delivers.
            billing.purchases = purchased
            @Suppress("UNCHECKED_CAST")
            when (caseId) {
                // Any caseId other than 1 emits a Boolean. The unchecked cast holds only when the
                // caller picks T to match caseId.
                1 -> emitter.onSuccess(purchased as T)
                else -> emitter.onSuccess(purchased.isNotEmpty() as T)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Cancels and errors are pushed as values too, so publishSubject subscribers never receive
        // onError from this listener.
        billing.publishSubject.onNext(toPurchasesUpdatedResponse(billingResult, purchases))
    }

    companion object {
        /**
         * Response code 0 is OK and 1 is user-cancelled; any other code is a client error. Only a
         * single purchase per update is accepted.
         */
        fun toPurchasesUpdatedResponse(billingResult: BillingResult, purchases: List<Purchase>?): PurchasesUpdatedResponse {
            val responseCode = billingResult.responseCode
            // The response code is checked before the list is looked at, so a non-OK result
            // ignores any purchases passed with it.
            if (responseCode != BillingClient.BillingResponseCode.OK) {
                return if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    PurchasesUpdatedResponse.Cancelled
                } else {
                    PurchasesUpdatedResponse.Error.BillingClientError()
                }
            }
            // An OK result with a null or empty list gives NoPurchasesFound, and two purchases
            // give TooManyPurchasesFound.
            if (purchases.isNullOrEmpty()) {
                return PurchasesUpdatedResponse.Error.NoPurchasesFound()
            }
            if (purchases.size > 1) {
                return PurchasesUpdatedResponse.Error.TooManyPurchasesFound()
            }
            val purchase = purchases.first()
            // A purchase with no products yields an empty product id.
            val productId = purchase.products.firstOrNull() ?: ""
            // Only the purchase's first product id is carried on. Its acknowledged flag is passed
            // through as it stands.
            return PurchasesUpdatedResponse.Success(
                PurchaseData(
                    purchase.originalJson,
                    purchase.signature,
                    purchase.purchaseToken,
                    productId,
                    purchase.purchaseState,
                    purchase.isAcknowledged
                )
            )
        }
    }
}
