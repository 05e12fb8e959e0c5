/*
 * Event with a caller-given name and a property map copied as given.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ChangedVideoPlaybackQuality(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
