/*
 * Builds a checkout-view event on the Event base type rather than MixpanelEvent, exposing
 * string-only data instead of properties.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.client.purchase.SubscriptionPlanStitchActivity

data class ViewCheckout(val origin: SubscriptionPlanStitchActivity.LaunchedVia) : Event() {
    override val eventName: String
        get() = "af_view_checkout"

    /**
     * The launch origin is turned into its string form by appsFlyerValue(); as a data class,
     * equality depends only on origin.
     */
    override val data: HashMap<String, String> = hashMapOf(
        "origin" to origin.appsFlyerValue()
    )
}
