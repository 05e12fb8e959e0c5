/*
 * Mixpanel event for opening a reminder, recording its content and copy options.
 */
package com.solmerix.Solmerix.util.analytics

/**
 * A user opens a reminder
 */
class OpenReminderEvent(contentOption: String, copyOption: String) : MixpanelEvent() {
    override val eventName = "Open Reminder"
    override val properties = hashMapOf(
        "content_option" to contentOption,
        "copy_option" to copyOption
    )
}
