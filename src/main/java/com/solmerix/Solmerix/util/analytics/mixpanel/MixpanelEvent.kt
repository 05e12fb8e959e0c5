package com.solmerix.Solmerix.util.analytics.mixpanel

/**
 * A Mixpanel event given by its name and properties. It is an
 * [com.solmerix.Solmerix.util.analytics.MixpanelEvent], so [MixpanelTracker.track] sends it like
 * the older event classes.
 */
open class MixpanelEvent @JvmOverloads constructor(
    override val eventName: String,
    properties: Map<String, *> = emptyMap<String, Any?>(),
) : com.solmerix.Solmerix.util.analytics.MixpanelEvent() {

    override val properties: HashMap<String, *> = HashMap(properties)
}
