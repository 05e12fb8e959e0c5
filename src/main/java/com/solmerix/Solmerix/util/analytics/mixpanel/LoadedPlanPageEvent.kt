/*
 * Event with a caller-chosen name and caller-built properties, copied unchanged.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class LoadedPlanPageEvent(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
