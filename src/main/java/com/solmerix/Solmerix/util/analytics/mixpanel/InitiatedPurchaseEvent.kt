/*
 * The caller supplies both the event name and its full property map.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class InitiatedPurchaseEvent(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
