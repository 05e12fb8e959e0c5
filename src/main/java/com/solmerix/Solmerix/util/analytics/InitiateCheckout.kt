/*
 * Builds the analytics event for starting checkout, pairing the list plan's currency with the
 * given plan's price and launch origin.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.client.purchase.SubscriptionPlanStitchActivity
import com.solmerix.Solmerix.core_library.data_source.common.api.APIInfo
import com.solmerix.Solmerix.core_library.model.SubscriptionPlan

data class InitiateCheckout(val subscriptionPlan: SubscriptionPlan, val origin: SubscriptionPlanStitchActivity.LaunchedVia) : Event() {
    /**
     * Currency comes from the subscriptionList entry with the same sku, and price from the passed
     * plan; first throws if no entry matches.
     */
    override val data: HashMap<String, Any> = APIInfo.getInstance().subscriptionList
        .first { it.sku == subscriptionPlan.sku }
        .let { plan ->
            hashMapOf(
                "af_currency" to plan.isoCurrencyCode,
                "af_price" to subscriptionPlan.price.toFloat(),
                "origin" to origin.appsFlyerValue()
            )
        }

    override val eventName: String = "af_initiated_checkout"
}
