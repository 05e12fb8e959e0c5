/*
 * Mixpanel event for a started purchase that carries only the origin, which may be null.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker

/**
 * User initiated a purchase
 */
class InitiatedPurchaseEvent(origin: String?) : MixpanelEvent() {
    override val eventName = "Initiated Purchase"

    /**
     * The key is the tracker's shared PROPERTY_ORIGIN constant.
     */
    override val properties: HashMap<String, String?> = hashMapOf(
        MixpanelTracker.PROPERTY_ORIGIN to origin
    )
}
