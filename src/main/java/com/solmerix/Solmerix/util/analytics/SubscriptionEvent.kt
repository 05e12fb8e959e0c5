/*
 * Records a subscription; the method property is always the fixed Google Play string.
 */
package com.solmerix.Solmerix.util.analytics

class SubscriptionEvent : MixpanelEvent() {
    override val eventName: String
        get() = "Subscribed"

    override val properties = hashMapOf(
        "subscription_method" to "Google Play"
    )
}
