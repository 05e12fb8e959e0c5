package com.solmerix.Solmerix.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

/**
 * Coroutine face of Google Play Billing over [GooglePlayBilling]: one billing client per app,
 * connected on demand before each call. Purchase results that Play reports through the client's
 * PurchasesUpdatedListener arrive on [purchasesUpdatedFlow].
 */
class BillingService(
    private val googlePlayBilling: GooglePlayBilling = GooglePlayBilling()
) {

    /**
     * Written by the purchases-updated listener; the buffer lets tryEmit succeed from the billing
     * client's callback thread while a collector is busy.
     */
    val purchaseUpdates = MutableSharedFlow<PurchasesUpdatedResponse?>(extraBufferCapacity = 16)

    val purchasesUpdatedFlow: SharedFlow<PurchasesUpdatedResponse?>
        get() = purchaseUpdates

    private val connectionLock = Mutex()

    private val billingClient: BillingClient
        get() = googlePlayBilling.billingClient

    init {
        googlePlayBilling.compositeDisposable.add(
            googlePlayBilling.receivePurchaseUpdates().subscribe { purchaseUpdates.tryEmit(it) }
        )
    }

    private suspend fun connect(): ConnectionResult = connectionLock.withLock {
        if (billingClient.isReady) {
            ConnectionResult.ConnectionSuccess(BillingClient.BillingResponseCode.OK)
        } else {
            googlePlayBilling.connect().await()
        }
    }

    /**
     * The user's subscription purchases as Play knows them (elements are billing Purchase objects).
     */
    suspend fun queryPurchases(): QueryPurchasesResponse {
        val connection = connect()
        if (connection is ConnectionResult.ConnectionFailure) {
            return QueryPurchasesResponse.Error.FailedToConnectToBilling(connection.result, "Failed to connect to billing")
        }
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
                if (!continuation.isActive) return@queryPurchasesAsync
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(QueryPurchasesResponse.Success(ArrayList(purchases)))
                } else {
                    continuation.resume(
                        QueryPurchasesResponse.Error.FailedToGetPurchases(billingResult.responseCode, billingResult.debugMessage)
                    )
                }
            }
        }
    }

    /**
     * Store details of the given subscription SKUs (elements are [QuerySkuDetailsResponse.SkuDetails]).
     */
    suspend fun querySkuDetails(skus: List<String>): QuerySkuDetailsResponse {
        val connection = connect()
        if (connection is ConnectionResult.ConnectionFailure) {
            return QuerySkuDetailsResponse.Error.FailedToConnectToBilling(connection.result, "Failed to connect to billing")
        }
        val (responseCode, debugMessage, details) = fetchSkuDetails(skus)
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            return QuerySkuDetailsResponse.Error.FailedToGetSkuDetails(responseCode, debugMessage)
        }
        val mapped = ArrayList<QuerySkuDetailsResponse.SkuDetails>()
        details.mapTo(mapped) {
            QuerySkuDetailsResponse.SkuDetails(
                it.subscriptionPeriod,
                it.sku,
                it.priceAmountMicros / MICROS_PER_UNIT,
                it.priceCurrencyCode,
                it.price
            )
        }
        return QuerySkuDetailsResponse.Success(mapped)
    }

    /**
     * Play reports a free-trial period on a subscription's details only while the user may still
     * take that trial, so the user is eligible when one of the SKUs carries one.
     */
    suspend fun isEligibleForFreeTrial(skus: List<String>): EligibleForFreeTrialResponse {
        val connection = connect()
        if (connection is ConnectionResult.ConnectionFailure) {
            return EligibleForFreeTrialResponse.Error.FailedToConnectToBilling(connection.result, "Failed to connect to billing")
        }
        if (skus.isEmpty()) {
            return EligibleForFreeTrialResponse.Success(false)
        }
        val (responseCode, debugMessage, details) = fetchSkuDetails(skus)
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            return EligibleForFreeTrialResponse.Error.FailedToGetProductDetails(responseCode, debugMessage)
        }
        return EligibleForFreeTrialResponse.Success(details.any { !it.freeTrialPeriod.isNullOrEmpty() })
    }

    /**
     * Starts Play's purchase screen for the SKU. Must be called on the main thread; the purchase
     * itself is reported on [purchasesUpdatedFlow].
     */
    suspend fun launchBillingFlow(activity: Activity, sku: String): LaunchBillingFlowResult {
        val connection = connect()
        if (connection is ConnectionResult.ConnectionFailure) {
            return LaunchBillingFlowResult.Error.FailedToConnectToBilling()
        }
        val (responseCode, _, details) = fetchSkuDetails(listOf(sku))
        val skuDetails = details.firstOrNull { it.sku == sku }
        if (responseCode != BillingClient.BillingResponseCode.OK || skuDetails == null) {
            return LaunchBillingFlowResult.Error.FailedToFetchSkus()
        }
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val result = billingClient.launchBillingFlow(activity, flowParams)
        return if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            LaunchBillingFlowResult.Success
        } else {
            LaunchBillingFlowResult.Error.FailedToLaunchBillingFlow()
        }
    }

    /**
     * True when Play holds a purchased subscription for this user. Throws when billing can't be
     * reached.
     */
    suspend fun isSubscribed(): Boolean {
        val connection = connect()
        if (connection is ConnectionResult.ConnectionFailure) {
            throw GooglePlayBillingException("Failed to connect to billing: ${connection.result}")
        }
        return googlePlayBilling.isSubscribed().await()
    }

    private data class SkuDetailsResult(val responseCode: Int, val debugMessage: String, val details: List<SkuDetails>)

    private suspend fun fetchSkuDetails(skus: List<String>): SkuDetailsResult {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skus)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        return suspendCancellableCoroutine { continuation ->
            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (continuation.isActive) {
                    continuation.resume(
                        SkuDetailsResult(billingResult.responseCode, billingResult.debugMessage, skuDetailsList ?: emptyList())
                    )
                }
            }
        }
    }

    companion object {
        private const val MICROS_PER_UNIT = 1_000_000.0
    }
}
