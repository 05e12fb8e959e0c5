/*
 * Event taking its name and whole property map from the caller, unchanged.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class ClickedShareReward(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
