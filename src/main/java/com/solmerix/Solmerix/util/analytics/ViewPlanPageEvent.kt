/*
 * Records a plan page view with a nullable origin stored as is.
 */
package com.solmerix.Solmerix.util.analytics

class ViewPlanPageEvent(origin: String?) : MixpanelEvent() {
    override val eventName: String
        get() = "View Plan Page"

    override val properties = hashMapOf("origin" to origin)
}
