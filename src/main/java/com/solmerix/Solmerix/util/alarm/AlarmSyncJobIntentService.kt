/*
 * Reschedules every stored alarm as a one-shot RTC_WAKEUP alarm at its next weekly occurrence,
 * cancelling any pending firing for the same id first.
 */
package com.solmerix.Solmerix.util.alarm

import android.app.AlarmManager
import android.content.Intent
import android.os.Build
import androidx.core.app.JobIntentService

class AlarmSyncJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        val alarmScheduler = AlarmScheduler(this)
        val alarms = alarmScheduler.repo.getAlarms()
        for (alarm in alarms) {
            var pendingIntent = alarmScheduler.createPendingIntent(alarm.getAlarmId())
            alarmScheduler.alarmManager.cancel(pendingIntent)
            // For example, an alarm for Monday 09:00 that is synced on Monday at 10:00 lands a
            // week later.
            val alarmTime = alarm.getNextTriggerMillis()
            pendingIntent = alarmScheduler.createPendingIntent(alarm.getAlarmId())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later, this alarm may fire during Doze idle.
                alarmScheduler.alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
            } else {
                alarmScheduler.alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent)
            }
        }
    }

    companion object {

        const val ALARM_SYNC_JOB_ID = 1001
    }
}
