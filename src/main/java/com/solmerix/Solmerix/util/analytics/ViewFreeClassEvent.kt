/*
 * Callers may override the event name or properties; otherwise the map defaults to empty.
 */
package com.solmerix.Solmerix.util.analytics

class ViewFreeClassEvent(
    override val eventName: String = "View Free Class",
    override val properties: HashMap<String, Any> = HashMap()
) : MixpanelEvent()
