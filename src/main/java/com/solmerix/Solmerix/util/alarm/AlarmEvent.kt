package com.solmerix.Solmerix.util.alarm

import java.util.Calendar

class AlarmEvent() {

    /** The weekly reminder at the calendar's weekday, hour and minute. */
    constructor(calendar: Calendar) : this() {
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
    }

    var hourOfDay: Int = 0

    var minute: Int = 0

    var dayOfWeek: Int = 0

    fun getAlarmId(): Int {
        // Example: dayOfWeek 3 at 14:05 gives 31405. Ids stay distinct while hour and minute are
        // below 100.
        return dayOfWeek * 10_000 + hourOfDay * 100 + minute
    }

    /** The alarm's PendingIntent request code: its id. */
    fun getRequestCode(): Int = getAlarmId()

    fun getNextTriggerMillis(): Long {
        val today = Calendar.getInstance()
        val nextDate = today.clone() as Calendar
        nextDate.set(Calendar.DAY_OF_WEEK, dayOfWeek)
        nextDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        nextDate.set(Calendar.MINUTE, minute)
        nextDate.set(Calendar.SECOND, 0)
        nextDate.set(Calendar.MILLISECOND, 0)

        // Calendar day of week increments Monday -> Tuesday, then
        // wraps Saturday -> Sunday, so if the date is before
        // today, we have to go to the next week
        if (today > nextDate) {
            // A time already past this week moves seven days ahead, so the result is never before
            // now.
            nextDate.add(Calendar.DAY_OF_YEAR, 7)
        }
        return nextDate.timeInMillis
    }
}
