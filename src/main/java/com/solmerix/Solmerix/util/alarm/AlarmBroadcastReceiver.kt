/*
 * Handles alarm broadcasts. When the alarm-triggered action arrives, it queues a
 * notification-building job that carries the fired alarm's id. On every broadcast it also queues
 * the alarm sync job, which re-arms all stored alarms at their next trigger time.
 */
package com.solmerix.Solmerix.util.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.solmerix.Solmerix.util.pushnotifications.localnotifications.LocalNotificationJobIntentService

class AlarmBroadcastReceiver : BroadcastReceiver() {

    companion object {}

    override fun onReceive(context: Context, intent: Intent) {

        val alarmTriggeredAction = "solmerix.intent.action.ALARM_TRIGGERED"

        intent.let {
            if (alarmTriggeredAction == it.action) {
                // A missing extra falls back to DEFAULT_ALARM_ID, which is 0.
                val alarmId = it.getIntExtra(AlarmScheduler.EXTRA_ALARM_ID, AlarmScheduler.DEFAULT_ALARM_ID)
                val eventIntent = Intent().apply {
                    putExtra("extra_alarm_event_id", alarmId)
                    action = "ACTION_BUILD_NOTIFICATION"
                }
                JobIntentService.enqueueWork(
                    context,
                    LocalNotificationJobIntentService::class.java,
                    1002,
                    eventIntent
                )
            }
        }

        // This runs for any action, not only alarm triggers, so each firing re-arms the alarms.
        val syncIntent = Intent()
        JobIntentService.enqueueWork(
            context,
            AlarmSyncJobIntentService::class.java,
            AlarmSyncJobIntentService.ALARM_SYNC_JOB_ID,
            syncIntent
        )
    }
}
