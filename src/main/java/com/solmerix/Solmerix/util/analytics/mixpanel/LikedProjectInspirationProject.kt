/*
 * Generic event: the name and properties pass straight through to MixpanelEvent.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class LikedProjectInspirationProject(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
