/*
 * Records a get-started screen view as a fixed name with no properties.
 */
package com.solmerix.Solmerix.util.analytics

class ViewGetStartedEvent : MixpanelEvent() {
    override val eventName: String
        get() = "View Get Started"

    override val properties = HashMap<String, Any>()
}
