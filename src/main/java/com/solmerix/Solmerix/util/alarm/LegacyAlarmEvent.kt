/*
 * Models a weekly alarm fixed to a weekday, hour and minute, which the constructor copies from a
 * Calendar. From those three fields it derives an integer id and the next firing time in epoch
 * millis.
 */
package com.solmerix.Solmerix.util.alarm

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Calendar
import java.util.Locale

@StabilityInferred(parameters = 0)
class LegacyAlarmEvent {
    enum class DayOfWeek(val calendarIndex: Int) {
        MONDAY(Calendar.MONDAY),
        TUESDAY(Calendar.TUESDAY),
        WEDNESDAY(Calendar.WEDNESDAY),
        THURSDAY(Calendar.THURSDAY),
        FRIDAY(Calendar.FRIDAY),
        SATURDAY(Calendar.SATURDAY),
        SUNDAY(Calendar.SUNDAY)
    }

    var dayOfWeek: DayOfWeek
    var hour: Int
    var minute: Int

    /**
     * Packs day, hour and minute into separate digit ranges, for example Monday 09:30 gives
     * 2*10000 + 9*100 + 30 = 20930.
     */
    val id: Int get() = hour * 100 + dayOfWeek.calendarIndex * 10000 + minute

    val nextRecurrenceMillis: Long
        get() {
            val now = currentTime
            val nextRecurrenceTimestamp = now.clone() as Calendar

            // Setting the weekday stays inside the current calendar week, so the result may
            // already lie in the past.
            nextRecurrenceTimestamp[Calendar.DAY_OF_WEEK] = dayOfWeek.calendarIndex
            nextRecurrenceTimestamp[Calendar.HOUR_OF_DAY] = hour
            nextRecurrenceTimestamp[Calendar.MINUTE] = minute
            nextRecurrenceTimestamp[Calendar.SECOND] = 0
            nextRecurrenceTimestamp[Calendar.MILLISECOND] = 0

            // A time already passed this week moves seven days ahead, while an exact match stays
            // as is.
            if (now > nextRecurrenceTimestamp) {
                nextRecurrenceTimestamp.add(Calendar.DAY_OF_YEAR, 7)
            }

            return nextRecurrenceTimestamp.timeInMillis
        }

    val currentTime: Calendar
        get() = Calendar.getInstance()

    constructor(): this(Calendar.getInstance(Locale.getDefault()))
    constructor(calendar: Calendar) {
        // Every Calendar weekday has an entry, so the lookup always finds one.
        dayOfWeek = DayOfWeek.values().firstOrNull { calendar[Calendar.DAY_OF_WEEK] == it.calendarIndex }!!
        hour = calendar[Calendar.HOUR_OF_DAY]
        minute = calendar[Calendar.MINUTE]
    }
}
