/*
 * Mixpanel event for hiding a class, whose name and properties are overridable constructor
 * defaults.
 */
package com.solmerix.Solmerix.util.analytics

class HideClassEvent(
    override val eventName: String = "Hide Class",
    override val properties: HashMap<String, Any> = hashMapOf()
) : MixpanelEvent()
