/*
 * Turns taps on reminder notification actions into work. The companion builders wrap an action
 * string and extras into broadcast PendingIntents aimed at this receiver, and onReceive reads the
 * same keys back. The delete action cancels an alarm through AlarmScheduler, and the open action
 * launches a deep link in a fresh task. Each of these two paths records a Mixpanel event. Whatever
 * the action, the notification named by its id is then dismissed through
 * LocalNotificationJobIntentService.
 */
package com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.solmerix.Solmerix.client.course_details.course_details.view.CourseDetailsActivity
import com.solmerix.Solmerix.util.alarm.AlarmScheduler
import com.solmerix.Solmerix.util.analytics.mixpanel.DeleteReminderEvent
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.OpenReminderEvent
import com.solmerix.Solmerix.util.pushnotifications.localnotifications.LocalNotificationJobIntentService
import com.solmerix.Solmerix.util.pushnotifications.localnotifications.ReminderData

import kotlin.jvm.JvmStatic

class NotificationActionBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // These non-null assertions throw NullPointerException on a null argument and smart-cast
        // both values to non-null types for the rest of the method.
        context!!
        intent!!
        val action = intent.action
        // Only the two action strings set by the companion builders are handled; any other action
        // goes straight to dismissing the notification.
        when (action) {
            "ACTION_DELETE_ALARM" -> {
                val alarmScheduler = AlarmScheduler(context)
                // A missing extra yields alarm id 0, which is passed to deleteAlarm unchanged.
                val alarmId = intent.getIntExtra("extra_alarm_id", 0)
                alarmScheduler.deleteAlarm(alarmId)
                MixpanelTracker.track(DeleteReminderEvent("notification"))
            }
            "ACTION_OPEN_DEEPLINK" -> {
                // When the builder got no ReminderData these extras are absent, so the event is
                // tracked with "unknown" for both options.
                val mixpanelContentOption =
                    intent.getStringExtra("extra_reminder_content_option") ?: "unknown"
                val mixpanelCopyOption = intent.getStringExtra("extra_reminder_copy_option")
                    ?: "unknown"
                MixpanelTracker.track(OpenReminderEvent(mixpanelContentOption, mixpanelCopyOption))
                // Closes open system dialogs, such as the notification shade, before the activity
                // starts.
                context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
                val deeplinkUrl = intent.getStringExtra("extra_deeplink_url")
                val startIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl))
                startIntent.putExtra("via", CourseDetailsActivity.LaunchedVia.REMINDER.value)
                // NEW_TASK is required because a receiver's context is not an Activity; CLEAR_TASK
                // also clears any existing task, so the deep link opens on a fresh stack.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(startIntent)
            }
        }
        // Runs for every action, including unmatched ones; with no id extra, notification 0 is
        // dismissed.
        val notificationId = intent.getIntExtra("extra_notification_id", 0)
        LocalNotificationJobIntentService.enqueueDismissNotificationWork(context, notificationId)
    }

    companion object {
        @JvmStatic
        fun getCancelReminderNotification(
            context: Context,
            notificationId: Int,
            alarmId: Int
        ): PendingIntent {
            // The extra keys and action set here must match those read in onReceive.
            val intent = Intent(context, NotificationActionBroadcastReceiver::class.java)
            intent.putExtra("extra_alarm_id", alarmId)
            intent.putExtra("extra_notification_id", notificationId)
            intent.action = "ACTION_DELETE_ALARM"
            // The request code is the current time in milliseconds truncated to Int. Builders
            // called in different milliseconds therefore get distinct PendingIntents, instead of
            // one shared intent whose extras FLAG_UPDATE_CURRENT would overwrite.
            return PendingIntent.getBroadcast(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        @JvmStatic
        fun getHomeDeepLinkPendingIntent(
            context: Context,
            notificationId: Int,
            reminderData: ReminderData? = null,
        ): PendingIntent {
            val intent = Intent(context, NotificationActionBroadcastReceiver::class.java)
            // onReceive parses this link into the Uri of an ACTION_VIEW intent.
            intent.putExtra("extra_deeplink_url", DeepLink.build("home"))
            intent.action = "ACTION_OPEN_DEEPLINK"
            intent.putExtra("extra_notification_id", notificationId)
            if (reminderData != null) {
                // The category becomes the content option and the id the copy option of the open
                // event.
                intent.putExtra("extra_reminder_content_option", reminderData.category)
                intent.putExtra("extra_reminder_copy_option", reminderData.id)
            }
            return PendingIntent.getBroadcast(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        @JvmStatic
        fun getLinkToClassPendingIntent(
            context: Context,
            notificationId: Int,
            sku: String,
            reminderData: ReminderData? = null,
        ): PendingIntent {
            val intent = Intent(context, NotificationActionBroadcastReceiver::class.java)
            // Same as the home builder, except that the link carries the "class" route and the
            // sku.
            intent.putExtra("extra_deeplink_url", DeepLink.build("class", sku))
            intent.action = "ACTION_OPEN_DEEPLINK"
            intent.putExtra("extra_notification_id", notificationId)
            if (reminderData != null) {
                intent.putExtra("extra_reminder_content_option", reminderData.category)
                intent.putExtra("extra_reminder_copy_option", reminderData.id)
            }
            return PendingIntent.getBroadcast(
                context,
                System.currentTimeMillis().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }
}
