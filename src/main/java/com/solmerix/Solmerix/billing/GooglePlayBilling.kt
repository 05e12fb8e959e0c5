/*
 * Wraps the Play billing client in RxJava types, and most public calls return a Single,
 * Completable or Observable that runs the matching client operation on subscription. All calls
 * share one billingClient, which is built once with its listener, and the client needs a live
 * connection from connect() to serve requests. A lost connection schedules a reconnect on the
 * handler. The reconnect delay doubles after each disconnect, is capped at fifteen minutes and
 * goes back to one second after a successful setup. receivePurchaseUpdates hands out the shared
 * publishSubject.
 */
package com.solmerix.Solmerix.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper

import androidx.annotation.NonNull

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionPlan

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import kotlin.math.min

private const val RECONNECT_DELAY_MS = 1000L
private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 900_000L

class GooglePlayBilling(
        billingClientBuilder: BillingClient.Builder =
                BillingClient.newBuilder(Solmerix.getContext()),
        val handler: Handler = Handler(Looper.getMainLooper()),
        val publishSubject: PublishSubject<PurchasesUpdatedResponse> = PublishSubject.create(),
        val compositeDisposable: CompositeDisposable = CompositeDisposable()
) {

    /**
     * Mutable and shared by every listener from connect(), so the delay keeps growing across
     * disconnects until some setup returns OK.
     */
    var reconnectDelayMs = RECONNECT_DELAY_MS
    var purchases = emptyList<Purchase>()

    /**
     * Built in the constructor, so each instance owns exactly one client with the listener and
     * pending purchases set before build().
     */
    val billingClient = billingClientBuilder
            .setListener(BillingCallbackDispatcher<Any>(this, 2))
            .enablePendingPurchases()
            .build()


    /**** Connect to Google Play client service ***/
    fun connect(): Single<ConnectionResult> {
        // Lazy: nothing connects until subscription, and each subscriber starts its own connection
        // attempt that emits one result.
        return Single.create<ConnectionResult> { emitter ->
            billingClient.startConnection(getBillingClientStateListener(emitter))
        }
    }

    /**** Reports the setup result and reconnects with a growing delay after a disconnect ***/
    private fun getBillingClientStateListener(emitter: SingleEmitter<ConnectionResult>): BillingClientStateListener {
        return object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        // Resetting here means the next disconnect waits 1000 ms again instead of
                        // the grown delay.
                        reconnectDelayMs = RECONNECT_DELAY_MS
                        emitter.onSuccess(ConnectionResult.ConnectionSuccess(billingResult.responseCode))
                    }
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        emitter.onSuccess(ConnectionResult.ConnectionFailure(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE))
                    }
                    else -> {
                        // Other codes are passed through unchanged, so callers can inspect result.
                        emitter.onSuccess(ConnectionResult.ConnectionFailure(billingResult.responseCode))
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                // The current delay is used before it grows: 1000 ms, then 2000, 4000, and so on
                // up to 512000 ms on the tenth disconnect, after which doubling would give 1024000
                // ms and the cap holds it at 900000.
                handler
                        .postDelayed(BillingReconnectRunnable(this@GooglePlayBilling, this), reconnectDelayMs)
                reconnectDelayMs =
                        min(reconnectDelayMs * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
            }
        }
    }

    /**** Check if user is subscribed ***/
    fun isSubscribed(): Single<Boolean> {
        return Single.create(BillingCallbackDispatcher<Boolean>(this, 3))
    }

    /**** If user is subscribed, get their subscription(s) ***/
    fun checkForSubscription(): Single<List<Purchase>> {
        return Single.create(BillingCallbackDispatcher<List<Purchase>>(this, 1))
    }

    /**
     * token defaults to null, unlike acknowledgeSubscription, which requires one.
     */
    fun checkForUnacknowledgedSubscriptions(token: String? = null): Completable {
        return Completable.create(AcknowledgeSubscriptionOnSubscribe(this, token, 0))
    }

    /**** Get current available subscriptions from Google Play ***/
    fun getAvailableSubscriptionPlans(plans: List<SubscriptionPlan>):
            Single<AvailableSubscriptionResponse> {
        return Single
                .create(AvailableSubscriptionPlansOnSubscribe(plans, this))
    }

    /**
     * Launch a purchase flow
     * */
    fun launchPurchaseFlow(sku: String, activity: Activity): Single<PurchaseFlowResponse> {
        return Single.create(LaunchPurchaseFlowOnSubscribe(sku, this, activity))
    }

    /**
     * Acknowledge a subscription
     * */
    fun acknowledgeSubscription(@NonNull token: String): Completable {
        return Completable.create(AcknowledgeSubscriptionOnSubscribe(this, token, 1))
    }

    /**** Receive purchase updates from Google Play ***/
    fun receivePurchaseUpdates(): Observable<PurchasesUpdatedResponse> {
        // The subject itself is returned, and as a PublishSubject it gives subscribers only items
        // emitted after they subscribe.
        return publishSubject
    }

    /**** Close billing client ***/
    fun disconnect() {
        billingClient.endConnection()
    }
}
