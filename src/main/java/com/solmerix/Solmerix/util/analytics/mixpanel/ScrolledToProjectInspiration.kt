/*
 * Passes the caller's event name and properties straight to MixpanelEvent.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ScrolledToProjectInspiration(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
