/*
 * Fixed-name event whose two properties are the content option and the copy option.
 */
package com.solmerix.Solmerix.util.analytics.mixpanel

class OpenReminderEvent(contentOption: String, copyOption: String) : MixpanelEvent(
    "Open Reminder",
    hashMapOf<String, Any?>("content_option" to contentOption, "copy_option" to copyOption)
)
