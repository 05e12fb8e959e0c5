/*
 * Builds the Mixpanel "Add Reminder" event from an AlarmEvent, with the weekday named in the
 * default locale.
 */
package com.solmerix.Solmerix.util.analytics

import com.solmerix.Solmerix.util.alarm.AlarmEvent

import java.util.Calendar
import java.util.Locale

class AddReminderEvent(alarmEvent: AlarmEvent) : MixpanelEvent() {
    override val eventName: String = "Add Reminder"
    override lateinit var properties: HashMap<String, Any>

    init {
        // Only the day field is changed, so a dayOfWeek of 2 (Calendar.MONDAY) gives Monday.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, alarmEvent.dayOfWeek)
        }
        val dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())

        // Hour and minute are joined without padding, so 9:05 becomes "95".
        properties = hashMapOf(
            "weekday" to dayOfWeek,
            "time_of_day" to "${alarmEvent.hourOfDay}${alarmEvent.minute}")
    }
}
