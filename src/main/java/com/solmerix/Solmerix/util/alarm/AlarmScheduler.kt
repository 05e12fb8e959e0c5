/*
 * Builds the broadcast PendingIntents that AlarmManager holds for stored weekly alarms. It removes
 * an alarm by cancelling that intent and then deleting the stored entry. The alarm id doubles as
 * the request code, so a freshly built intent matches the one scheduled earlier and can cancel it.
 */
package com.solmerix.Solmerix.util.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.solmerix.Solmerix.util.alarm.data.AlarmEventRepo
import com.solmerix.Solmerix.util.alarm.data.AlarmEventRepoSharedPrefs

class AlarmScheduler(

    private val application: Context,
    val repo: AlarmEventRepo = AlarmEventRepoSharedPrefs())
{

    val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun createPendingIntent(alarmId: Int): PendingIntent {
        val alarmIntent = Intent(application, AlarmBroadcastReceiver::class.java)
        alarmIntent.action = "solmerix.intent.action.ALARM_TRIGGERED"
        alarmIntent.putExtra(EXTRA_ALARM_ID, alarmId)
        // FLAG_UPDATE_CURRENT rewrites the extras of an existing matching intent instead of
        // creating a second one; FLAG_IMMUTABLE is added only from API 23 on, where the constant
        // exists.
        return PendingIntent.getBroadcast(application, alarmId, alarmIntent, if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT } else { PendingIntent.FLAG_UPDATE_CURRENT })
    }

    /** Cancels the alarm's pending firing and drops it from the store. */
    fun cancelAlarm(alarmEvent: AlarmEvent) = deleteAlarm(alarmEvent.getAlarmId())

    /** Cancels the pending firing of the alarm with this id and drops it from the store. */
    fun deleteAlarm(alarmId: Int) {
        alarmManager.cancel(createPendingIntent(alarmId))
        repo.deleteAlarm(alarmId)
    }

    companion object {

        const val EXTRA_ALARM_ID = "extra_alarm_id"

        const val DEFAULT_ALARM_ID = 0
    }
}
