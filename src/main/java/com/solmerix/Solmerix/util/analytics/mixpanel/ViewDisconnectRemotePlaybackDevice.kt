/*
 * Passes the caller's event name and properties straight to MixpanelEvent.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ViewDisconnectRemotePlaybackDevice(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
