/*
 * Keeps alarms in the app settings preferences, reading a copy and writing the whole list back on
 * each change.
 */
package com.solmerix.Solmerix.util.alarm.data

import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.core_library.data_source.appsettings.AppSettings
import com.solmerix.Solmerix.util.alarm.AlarmEvent

class AlarmEventRepoSharedPrefs : AlarmEventRepo {

    private val appSettings: AppSettings = Solmerix.getAppSettings()

    override fun getAlarms(): ArrayList<AlarmEvent> {
        return ArrayList(appSettings.preferences.getAlarmEvents())
    }

    override fun addAlarm(newAlarm: AlarmEvent) {
        val alarms = getAlarms()
        alarms.add(newAlarm)
        appSettings.preferences.setAlarmEvents(alarms)
    }

    override fun deleteAlarm(alarmId: Int) {
        val alarms = getAlarms()
        // Removes every entry with this id, so duplicates go too; an unknown id writes the list
        // back unchanged.
        alarms.removeAll { it.getAlarmId() == alarmId }
        appSettings.preferences.setAlarmEvents(alarms)
    }
}
