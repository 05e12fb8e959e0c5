/*
 * Caller-named event; the given properties are copied into the event's own map.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ConnectRemotePlaybackDevice(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
