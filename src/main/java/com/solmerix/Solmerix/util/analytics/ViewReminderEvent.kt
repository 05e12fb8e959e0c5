/*
 * Defines the "View Reminder" analytics event, which starts with an empty, mutable property map.
 */
package com.solmerix.Solmerix.util.analytics

import java.util.HashMap

class ViewReminderEvent : MixpanelEvent() {

    override val eventName: String
        get() = "View Reminder"

    override val properties: HashMap<String, Any> = HashMap()
}
