package com.solmerix.Solmerix.util.analytics

/**
 * Base class for Mixpanel events
 */
abstract class MixpanelEvent {
    abstract val eventName: String
    /**
     * track copies these into a JSONObject; common keys added there replace same-named ones.
     */
    abstract val properties: HashMap<String, *>
}
