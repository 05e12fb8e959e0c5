/*
 * Mixpanel event whose name and properties are both supplied by the caller.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class AddReminderEvent(eventName: String, properties: Map<String, *>) : MixpanelEvent(eventName, properties)
