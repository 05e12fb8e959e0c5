/*
 * Records a reminder that was sent, with the chosen content and copy options as strings.
 */
package com.solmerix.Solmerix.util.analytics

class SendReminderEvent(contentOption: String, copyOption: String) : MixpanelEvent() {
    override val eventName: String
        get() = "Send Reminder"

    override val properties =
        hashMapOf("content_option" to contentOption, "copy_option" to copyOption)
}
