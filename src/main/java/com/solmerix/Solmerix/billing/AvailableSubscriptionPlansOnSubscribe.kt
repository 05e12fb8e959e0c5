/*
 * An RxJava SingleOnSubscribe that asks the billing client for the subscription SKU details of the
 * given plans and emits them wrapped in an AvailableSubscriptionResponse. It never calls onError:
 * OK and non-OK answers both arrive through onSuccess.
 */
package com.solmerix.Solmerix.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.solmerix.skillshareapi.api.models.subscription.SubscriptionPlan
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits the store's details for the plans' SKUs; a billing error becomes a failure response.
 */
class AvailableSubscriptionPlansOnSubscribe(
    private val plans: List<SubscriptionPlan>,
    private val billing: GooglePlayBilling
) : SingleOnSubscribe<AvailableSubscriptionResponse> {

    override fun subscribe(emitter: SingleEmitter<AvailableSubscriptionResponse>) {
        // Plans whose sku is null are left out of the query.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(plans.mapNotNull { it.sku })
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billing.billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // A null details list from the store becomes an empty list in the success value.
                emitter.onSuccess(
                    AvailableSubscriptionResponse.AvailableSubscriptionSuccess(billingResult.responseCode, skuDetailsList ?: emptyList())
                )
            } else {
                emitter.onSuccess(AvailableSubscriptionResponse.AvailableSubscriptionFailure(billingResult.responseCode))
            }
        }
    }
}
