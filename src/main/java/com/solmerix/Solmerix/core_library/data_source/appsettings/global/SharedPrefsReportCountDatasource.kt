package com.solmerix.Solmerix.core_library.data_source.appsettings.global

import android.content.SharedPreferences
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.skillsharecore.sharedpreferences.SharedPreferencesManager
import java.util.Calendar
import java.util.Date

/**
 * Holds the daily report count in the app-wide preferences; the reporting code reads and writes
 * its keys directly.
 */
class SharedPrefsReportCountDatasource(
    val sharedPreferences: SharedPreferences = SharedPreferencesManager(Solmerix.getContext()).appPrefs
) {
    companion object {
        /** Midnight at the start of the current day, local time. */
        @JvmStatic
        fun startOfDay(): Date {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.time
        }

        /** The current day, as its start, so that all reports of one day share one date. */
        @JvmStatic
        fun today(): Date = startOfDay()
    }
}
