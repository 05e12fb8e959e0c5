/*
 * Models the outcome of a subscription query. Success carries a response code and an item list,
 * while failure carries an optional code and no items, so skuDetails is null.
 */
package com.solmerix.Solmerix.billing

import com.android.billingclient.api.SkuDetails

sealed class AvailableSubscriptionResponse(val result: Int?, val skuDetails: List<SkuDetails>?) {
    data class AvailableSubscriptionSuccess(val responseCode: Int, val items: List<SkuDetails>) :
            AvailableSubscriptionResponse(responseCode, items)

    data class AvailableSubscriptionFailure(val responseCode: Int? = null) :
            AvailableSubscriptionResponse(responseCode, null)
}
