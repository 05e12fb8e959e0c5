/*
 * Event named by the caller, its properties copied as given.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class HomeCardClickEvent(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
