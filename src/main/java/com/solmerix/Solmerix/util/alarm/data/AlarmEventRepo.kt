/*
 * Stores weekly alarms and removes them by id; getAlarmEvents and addAlarmEvent simply delegate to
 * getAlarms and addAlarm.
 */
package com.solmerix.Solmerix.util.alarm.data

import com.solmerix.Solmerix.util.alarm.AlarmEvent

interface AlarmEventRepo {

    fun getAlarms(): ArrayList<AlarmEvent>

    fun addAlarm(newAlarm: AlarmEvent)

    fun deleteAlarm(alarmId: Int)

    fun getAlarmEvents(): List<AlarmEvent> = getAlarms()

    fun addAlarmEvent(newAlarm: AlarmEvent) = addAlarm(newAlarm)
}
