/*
 * Mixpanel event for deleting a reminder, where origin may be null and is kept as given.
 */
package com.solmerix.Solmerix.util.analytics

class DeleteReminderEvent(origin: String?) : MixpanelEvent() {
    override val eventName: String = "Delete Reminder"
    override val properties: HashMap<String, String?> = hashMapOf("origin" to origin)
}
