/*
 * Passes the event name, with the buffered map as its properties, to MixpanelEvent.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class VideoBufferedEvent(eventName: String, buffered: Map<String, *>) : MixpanelEvent(eventName, buffered)
