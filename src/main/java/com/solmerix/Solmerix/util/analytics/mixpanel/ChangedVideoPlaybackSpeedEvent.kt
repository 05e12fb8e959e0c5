/*
 * Both the name and the properties pass straight through from the caller.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ChangedVideoPlaybackSpeedEvent(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
