/*
 * Fixed-name event whose only property, origin, may be null.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class DeleteReminderEvent(origin: String?) : MixpanelEvent(
    "Delete Reminder",
    hashMapOf<String, Any?>("origin" to origin)
)
