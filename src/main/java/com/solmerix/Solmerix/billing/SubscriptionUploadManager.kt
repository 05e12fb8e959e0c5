/*
 * Uploads a subscription purchase receipt to the server. If the device is offline, or the upload
 * fails in a way that can be retried, the receipt goes into a local unsynced store instead.
 * storeReceipt is the single upload path, with one of three outcomes. It may persist the receipt
 * and report SyncedToDb, or report one of three unrecoverable server errors. On success it
 * refreshes the session user, fires both analytics hooks and reports SyncedToServer.
 * syncUnsyncedReceipt reads the stored receipt back and sends it through storeReceipt again, so
 * retries follow the same rules. All work runs on the injected IO dispatcher.
 */
package com.solmerix.Solmerix.billing

import com.solmerix.Solmerix.application.NetworkStateObserver
import com.solmerix.Solmerix.application.SessionManager
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.subscription.receipts.UnsyncedSubscriptionDataSource
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.SubscriptionEvent
import com.solmerix.Solmerix.util.network.NetworkManager
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionReceipt
import com.solmerix.skillshareapi.api.services.subscription.SubscriptionReceiptApi
import com.solmerix.skillshareapi.api.services.subscription.SubscriptionReceiptDataSource
import com.solmerix.skillshareapi.api.services.user.UserApi
import com.solmerix.skillshareapi.okhttp.RestApiException
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

/**
 * Every collaborator has a default taken from the Solmerix application singletons, so tests can
 * replace any of them through the constructor.
 */
class SubscriptionUploadManager(
    private val networkStateObserver: NetworkStateObserver = NetworkManager(Solmerix.getContext()),
    private val receiptDataSource: SubscriptionReceiptDataSource = SubscriptionReceiptApi(SubscriptionReceiptApi.Service::class.java),
    private val unsyncedDataSource: UnsyncedSubscriptionDataSource = UnsyncedSubscriptionDataSource(),
    private val sessionManager: SessionManager = Solmerix.getSessionManager(),
    // Not kept; only its default is resolved.
    billingService: Any = Solmerix.getBillingService(),
    private val userApi: UserApi = UserApi(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val logger: LogConsumer = SSLogger.getInstance(),
    private val trackMixpanelSub: (String) -> Unit = { planId ->
        MixpanelTracker.track(
            SubscriptionEvent(
                "Subscribed",
                hashMapOf("planId" to planId, "subscription_method" to "Google Play")
            )
        )
    },
    private val trackSingularSub: (Receipt) -> Unit = ::trackWithSingular,
) {

    // Outcome of storeReceipt. UnrecoverableServerError groups the cases where retrying the same
    // receipt cannot succeed, so the local copy is dropped rather than kept.
    sealed class StoreReceiptResponse {
        object SyncedToServer : StoreReceiptResponse()
        object SyncedToDb : StoreReceiptResponse()
        sealed class UnrecoverableServerError : StoreReceiptResponse() {
            object ReceiptExpired : UnrecoverableServerError()
            object ReceiptAlreadyClaimed : UnrecoverableServerError()
            object InvalidPurchaseToken : UnrecoverableServerError()
        }
    }

    // Result of a retry: NoReceiptToSync when nothing is stored for the signed-in user, otherwise
    // the wrapped storeReceipt outcome.
    sealed class SyncUnsycnedReceiptResponse {
        object NoReceiptToSync : SyncUnsycnedReceiptResponse()
        class SyncResponse(val response: StoreReceiptResponse) :
            SyncUnsycnedReceiptResponse()
    }

    // Carries the caught exception, or null on success, out of the try block so the when below can
    // branch on its type.
    private class ApiResponseWrapper(val exception: Exception?)

    suspend fun storeReceipt(
        receipt: Receipt,
    ): StoreReceiptResponse = withContext(ioDispatcher) {

        /**
         * When offline, the receipt is persisted without trying the API call, so a later
         * syncUnsyncedReceipt can retry it.
         */
        if (!networkStateObserver.isConnected()) {
            unsyncedDataSource.suspendPut(
                UnsyncedSubscriptionDataSource.UnsyncedPurchaseData(
                    purchaseJson = receipt.purchaseJson,
                    purchaseSignature = receipt.purchaseSignature,
                    currencyCodeIso4217 = receipt.currencyCodeIso4217,
                    priceAsDouble = receipt.priceAsDouble,
                    username = receipt.username,
                    planId = receipt.planId,
                    googlePlayToken = receipt.googlePlayToken,
                    googlePlayProductId = receipt.googlePlayProductId
                )
            )
            return@withContext StoreReceiptResponse.SyncedToDb
        }

        /**
         * The Rx call is bridged with await, and any failure becomes a wrapped exception instead
         * of propagating.
         */
        val response = try {
            receiptDataSource.create(
                SubscriptionReceipt(
                    receipt.username,
                    receipt.planId,
                    receipt.googlePlayToken,
                    receipt.googlePlayProductId
                )
            ).await()
            ApiResponseWrapper(null)
        } catch (e: Exception) {
            // Cancellation is rethrown so that cancelling the caller stops the upload, instead of
            // being recorded as a failure and stored for retry; updateUser does the same.
            if (e is CancellationException) {
                throw e
            }
            ApiResponseWrapper(e)
        }

        /**
         * The three receipt-specific server errors are final and call suspendDestroy. Any other
         * exception, such as a network timeout, is treated as retryable.
         */
        when (response.exception) {
            null -> {
                // Successful API response
            }
            is RestApiException.ReceiptExpired -> {
                unsyncedDataSource.suspendDestroy()
                return@withContext StoreReceiptResponse.UnrecoverableServerError.ReceiptExpired
            }
            is RestApiException.ReceiptAlreadyClaimed -> {
                unsyncedDataSource.suspendDestroy()
                return@withContext StoreReceiptResponse.UnrecoverableServerError.ReceiptAlreadyClaimed
            }
            is RestApiException.InvalidPurchaseToken -> {
                unsyncedDataSource.suspendDestroy()
                return@withContext StoreReceiptResponse.UnrecoverableServerError.InvalidPurchaseToken
            }
            else -> {
                // Stores the same fields as the offline path, so both routes leave
                // syncUnsyncedReceipt the same data to rebuild.
                unsyncedDataSource.suspendPut(
                    UnsyncedSubscriptionDataSource.UnsyncedPurchaseData(
                        purchaseJson = receipt.purchaseJson,
                        purchaseSignature = receipt.purchaseSignature,
                        currencyCodeIso4217 = receipt.currencyCodeIso4217,
                        priceAsDouble = receipt.priceAsDouble,
                        username = receipt.username,
                        planId = receipt.planId,
                        googlePlayToken = receipt.googlePlayToken,
                        googlePlayProductId = receipt.googlePlayProductId
                    )
                )
                return@withContext StoreReceiptResponse.SyncedToDb
            }
        }

        /**
         * Reached only after a successful create, so the session user is refreshed only when the
         * server accepted the receipt.
         */
        updateUser()

        /**
         * Analytics fire once per successful upload, including uploads triggered by
         * syncUnsyncedReceipt.
         */
        trackMixpanelSub(receipt.planId)
        trackSingularSub(receipt)

        /**
         * Called after success so a stored copy is not uploaded again on the next sync.
         */
        unsyncedDataSource.suspendDestroy()

        return@withContext StoreReceiptResponse.SyncedToServer
    }

    suspend fun syncUnsyncedReceipt(): SyncUnsycnedReceiptResponse = withContext(ioDispatcher) {
        val receipt = unsyncedDataSource.suspendGet()
        // A receipt saved under a different username is skipped and left stored, so the current
        // account never uploads another account's purchase.
        if (receipt == null || receipt.username != sessionManager.currentUser.username) {
            return@withContext SyncUnsycnedReceiptResponse.NoReceiptToSync
        }
        // A retry that fails again goes back through the else branch, which re-puts the receipt
        // and yields SyncResponse(SyncedToDb).
        return@withContext SyncUnsycnedReceiptResponse.SyncResponse(
            storeReceipt(
                Receipt(
                    purchaseSignature = receipt.purchaseSignature,
                    purchaseJson = receipt.purchaseJson,
                    currencyCodeIso4217 = receipt.currencyCodeIso4217,
                    priceAsDouble = receipt.priceAsDouble,
                    googlePlayToken = receipt.googlePlayToken,
                    username = receipt.username,
                    planId = receipt.planId,
                    googlePlayProductId = receipt.googlePlayProductId
                )
            )
        )
    }

    // Failure to fetch the user is swallowed, so storeReceipt still reports SyncedToServer and the
    // previous session user is kept.
    private suspend fun updateUser() {
        try {
            val user = userApi.getCurrentAuthedUser().await()
            sessionManager.setCurrentUser(user)
        } catch (e: Exception) {
            if (e is CancellationException) {
                throw e
            }
        }
    }
}
