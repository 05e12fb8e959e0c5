/*
 * Runs as a JobIntentService that builds and posts reminder notifications, and cancels them on
 * request. For a build intent, onHandleWork reads the alarm id and picks reminder copy. It also
 * picks an optional class, either from a GraphQL query or, when no user is signed in, uses default
 * copy with no class. It then hands both to showReminderNotification. That method fills the
 * message template, builds either an image layout that opens the class or a big-text layout that
 * opens home, adds watch and stop-reminder actions routed through
 * NotificationActionInterceptorActivity, then posts and tracks the notification. Notification ids
 * come from a process-wide counter, and the dismiss intent queued by the companion cancels a
 * posted notification by that id.
 */
package com.solmerix.Solmerix.util.pushnotifications.localnotifications

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.solmerix.Solmerix.R
import com.solmerix.Solmerix.application.Solmerix
import com.solmerix.Solmerix.util.analytics.mixpanel.MixpanelTracker
import com.solmerix.Solmerix.util.analytics.mixpanel.SendReminderEvent
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.DeepLink
import com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting.NotificationActionInterceptorActivity
import com.solmerix.Solmerix.util.pushnotifications.localnotifications.CustomReminderOptions.Content.CLASS_IMAGE
import com.solmerix.Solmerix.util.pushnotifications.localnotifications.CustomReminderOptions.Content.CLASS_AUTHOR_NAME
import com.solmerix.Solmerix.util.pushnotifications.localnotifications.CustomReminderOptions.Content.CLASS_NAME
import com.solmerix.Solmerix.util.pushnotifications.localnotifications.CustomReminderOptions.Content.DAY_OF_WEEK
import com.solmerix.Solmerix.util.pushnotifications.localnotifications.CustomReminderOptions.Content.USER_FIRST_NAME
import com.solmerix.skillshareapi.api.models.user.AppUser
import com.solmerix.skillshareapi.graphql.errors.ResolverErrorParser
import com.solmerix.skillshareapi.graphql.fragment.CustomReminderClass
import com.solmerix.skillshareapi.graphql.pushnotifications.CustomReminderClassesQuery
import com.solmerix.skillshareapi.graphql.pushnotifications.CustomReminders
import com.solmerix.skillsharecore.utils.rx.Rx2
import com.solmerix.skillsharecore.utils.rx.rx2observers.CompactObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class LocalNotificationJobIntentService : JobIntentService() {
    companion object {
        /**
         * Shared by all instances in the process. incrementAndGet makes the first posted id 2, and
         * the sequence starts again at 1 whenever the process restarts, so ids are unique only
         * within one process lifetime.
         */
        private val notificationIdCounter = AtomicInteger(1)

        /** Removes a posted reminder (a notification action was used). */
        @JvmStatic
        fun enqueueDismissNotificationWork(context: Context, notificationId: Int) {
            val intent = Intent().apply {
                action = "ACTION_DISMISS_NOTIFICATION"
                putExtra("extra_notification_id", notificationId)
            }
            // JobIntentService expects one fixed job id per service class, so any other work
            // enqueued to this service should use 1002 as well.
            enqueueWork(context, LocalNotificationJobIntentService::class.java, 1002, intent)
        }
    }

    /**
     * The io scheduler is used only for subscribeOn of the reminder query; blockingSubscribe still
     * delivers the result on the worker thread that called onHandleWork.
     */
    private val schedulerProvider: Rx2.SchedulerProvider = Rx2.AsyncSchedulerProvider()

    override fun onHandleWork(intent: Intent) {
        when(intent.action) {
            "ACTION_BUILD_NOTIFICATION" -> {
                // Alarm id that the stop-reminder action later sends back; it is 0 when the extra
                // is missing.
                val alarmId = intent.getIntExtra("extra_alarm_event_id", 0)
                val user = Solmerix.sessionManager.getCurrentUser()

                // Without a signed-in user the class query is skipped, and a random default option
                // is posted with no class node; the return keeps the query below from running.
                if (user.isNullUser()) {
                    showReminderNotification(
                        alarmId = alarmId,
                        reminderData = CustomReminderOptions.Default.getRandomOption(),
                        user = user,
                        classNode = null,
                    )
                    return
                }

                // blockingSubscribe holds this worker thread until the query completes, so
                // onHandleWork does not return, and the work is not treated as finished, before
                // the notification is posted. When the response has no data, no notification is
                // shown.
                CustomReminders().client.query(CustomReminderClassesQuery())
                    .subscribeOn(schedulerProvider.io())
                    .doOnNext { ResolverErrorParser(it).parseErrorIfExists() }
                    .blockingSubscribe(CompactObserver(
                        null,
                        consumer = {
                            it.data?.let { data ->
                                val courses = data.viewer.user
                                // Only the first node of each list is considered.
                                val continueWatchingClass = courses?.inProgressClasses?.nodes?.firstOrNull()
                                // Roughly a one-in-two chance of preferring the in-progress class
                                // when one exists.
                                val pickContinueWatching = Math.random() > .5f
                                val recommendedClass = courses?.recommendedClasses?.nodes?.firstOrNull()

                                // The order of the cases decides the result. If the in-progress
                                // and recommended classes both exist and pickContinueWatching is
                                // false, the recommended option is used. If the in-progress class
                                // exists, no recommended class does and the pick is false, the
                                // default option is used with no class.
                                when {
                                    continueWatchingClass != null && pickContinueWatching -> {
                                        val reminderData = CustomReminderOptions.ContinueWatching.getRandomOption()
                                        showReminderNotification(
                                            alarmId = alarmId,
                                            reminderData = reminderData,
                                            user = user,
                                            classNode = continueWatchingClass,
                                        )
                                    }
                                    recommendedClass != null -> {
                                        val reminderData = CustomReminderOptions.Recommended.getRandomOption()
                                        showReminderNotification(
                                            alarmId = alarmId,
                                            reminderData = reminderData,
                                            user = user,
                                            classNode = recommendedClass,
                                        )
                                    }
                                    else -> {
                                        val reminderData = CustomReminderOptions.Default.getRandomOption()
                                        showReminderNotification(
                                            alarmId = alarmId,
                                            reminderData = reminderData,
                                            user = user,
                                            classNode = null,
                                        )
                                    }
                                }
                            }
                        }
                    ))
            }
            "ACTION_DISMISS_NOTIFICATION" -> {
                // Id 0 is used if the extra is missing; the counter starts above 0, so that cancel
                // matches no reminder posted by this service.
                val notificationId = intent.getIntExtra("extra_notification_id", 0)
                NotificationManagerCompat.from(this).cancel(notificationId)
            }
        }
    }

    /**
     * Base builder for both layouts. Its channel id must match the channel created just before
     * posting, and the reminder category is set only on API 23 and up.
     */
    private fun getNotificationBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(this, "custom_reminders_channel").apply {
            setSmallIcon(R.drawable.ic_notification_fill)
            color = ContextCompat.getColor(Solmerix.getContext(), R.color.notification_icon)
            if (SDK_INT >= Build.VERSION_CODES.M) {
                setCategory(NotificationCompat.CATEGORY_REMINDER)
            }
        }
    }

    private fun showReminderNotification(
        alarmId: Int,
        reminderData: ReminderData,
        user: AppUser,
        classNode: CustomReminderClass.Node?,
    ) {
        // Used as the posted notification id and also put into every action intent as
        // extra_notification_id, so each tap carries the id of the notification it came from.
        val notificationId = notificationIdCounter.incrementAndGet()
        // The id and category are sent both in the action intents and in the Send Reminder event,
        // as the copy and content options.
        val optionId = reminderData.id
        val sentTrackingTitle = reminderData.category

        val title = this.getString(reminderData.titleRes)

        // EEEE gives the full weekday name in the device locale, e.g. Monday, for the DAY_OF_WEEK
        // placeholder.
        val formatter = SimpleDateFormat("EEEE", Locale.getDefault())
        val dayOfWeek = formatter.format(Date())

        // Each Content entry fills the next ^n placeholder of messageResId in list order, but
        // CLASS_IMAGE maps to null and is dropped by mapNotNull, so it takes no number. For
        // example, [USER_FIRST_NAME, CLASS_IMAGE, CLASS_NAME] gives ^1 = first name and ^2 =
        // class title. CLASS_NAME and CLASS_AUTHOR_NAME require a non-null classNode, and
        // USER_FIRST_NAME requires a non-null firstname.
        val arguments =
            reminderData.contents.mapNotNull { arg ->
                when (arg) {
                    USER_FIRST_NAME -> user.firstname!!

                    CLASS_IMAGE -> null

                    CLASS_NAME -> classNode!!.title

                    CLASS_AUTHOR_NAME -> classNode!!.teacher.name

                    DAY_OF_WEEK -> dayOfWeek
                }
            }

        // expandTemplate replaces ^1 through ^9 in the message resource with the arguments in list
        // order.
        val content =
            TextUtils.expandTemplate(
                getString(reminderData.messageResId),
                *(arguments.toTypedArray()),
            )

        val pendingIntent: PendingIntent
        val builder: NotificationCompat.Builder

        // The image layout needs both a cover URL and an option that lists CLASS_IMAGE. Otherwise
        // the home layout is used, even when a class was picked.
        if (classNode?.smallCoverUrl != null && reminderData.contents.contains(CLASS_IMAGE)) {
            val openClassIntent =
                Intent(this, NotificationActionInterceptorActivity::class.java).apply {
                    // Tapping opens the class page built from this class's sku.
                    putExtra("extra_deeplink_url", DeepLink.buildUrl("class", classNode.sku))
                    action = "ACTION_OPEN_DEEPLINK"
                    putExtra("extra_notification_id", notificationId)
                    putExtra("extra_reminder_content_option", sentTrackingTitle)
                    putExtra("extra_reminder_copy_option", optionId)
                }
            // The request code is the current time truncated to an Int, so reminders posted at
            // different times get separate PendingIntents. Otherwise FLAG_UPDATE_CURRENT would
            // overwrite the extras of a matching earlier one.
            pendingIntent =
                PendingIntent.getActivity(
                    this,
                    System.currentTimeMillis().toInt(),
                    openClassIntent,
                    if (SDK_INT >= Build.VERSION_CODES.M) {
                        // FLAG_IMMUTABLE exists only from API 23, so older versions get
                        // FLAG_UPDATE_CURRENT alone.
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    },
                )

            // smallCoverUrl was checked non-null above; toString gives the string Glide loads.
            val imageUrl = classNode.smallCoverUrl.toString()
            builder =
                getNotificationBuilder().apply {
                    // On any failure, such as the three-second timeout or a load error, the trace
                    // is printed and the builder keeps only its base settings. The notification
                    // then shows the plain title and text set further down, with no image.
                    try {
                        // This blocks the current thread for up to 3 seconds. It runs on the
                        // JobIntentService worker thread, never on the main thread.
                        val bitmap =
                            Glide.with(this@LocalNotificationJobIntentService)
                                .asBitmap()
                                .load(imageUrl)
                                .submit()
                                .get(3, TimeUnit.SECONDS)

                        // Expanded notification view
                        val expandedNotificationView =
                            RemoteViews(
                                this@LocalNotificationJobIntentService.packageName,
                                R.layout.notification_expanded,
                            )
                        expandedNotificationView.apply {
                            setImageViewBitmap(R.id.expanded_notification_image, bitmap)
                            setTextViewText(R.id.expanded_notification_title, title)
                            setTextViewText(R.id.expanded_notification_content, content)
                        }

                        // Collapsed notification view
                        val collapsedNotificationView =
                            RemoteViews(
                                this@LocalNotificationJobIntentService.packageName,
                                R.layout.notification_collapsed,
                            )
                        collapsedNotificationView.apply {
                            setImageViewBitmap(R.id.collapsed_notification_image, bitmap)
                            setTextViewText(R.id.collapsed_notification_title, title)
                            setTextViewText(R.id.collapsed_notification_content, content)
                        }

                        // DecoratedCustomViewStyle keeps the system header and action buttons
                        // around the custom layouts.
                        setStyle(NotificationCompat.DecoratedCustomViewStyle())
                        setCustomBigContentView(expandedNotificationView)
                        // The expanded layout is reused for the heads-up view, so heads-up shows
                        // the image and full text.
                        setCustomHeadsUpContentView(expandedNotificationView)
                        setContent(collapsedNotificationView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            // The body tap and the watch action share one PendingIntent, so both open the class.
            builder.setContentIntent(pendingIntent)

            val actionLabel = R.string.reminder_notification_action_watch_now
            // Passes icon 0 on API 24 and up, and a placeholder drawable below it.
            val action =
                NotificationCompat.Action.Builder(
                    if (SDK_INT >= Build.VERSION_CODES.N) 0 else R.drawable.compat_empty_icon,
                    getString(actionLabel),
                    pendingIntent,
                )

            builder.addAction(action.build())
        } else {
            val openHomeIntent =
                Intent(this, NotificationActionInterceptorActivity::class.java).apply {
                    // Home deep link, built with an empty path argument.
                    putExtra("extra_deeplink_url", DeepLink.buildUrl("home", ""))
                    action = "ACTION_OPEN_DEEPLINK"
                    putExtra("extra_notification_id", notificationId)
                    putExtra("extra_reminder_content_option", sentTrackingTitle)
                    putExtra("extra_reminder_copy_option", optionId)
                }
            // Same request-code and flag rules as the class branch.
            pendingIntent =
                PendingIntent.getActivity(
                    this,
                    System.currentTimeMillis().toInt(),
                    openHomeIntent,
                    if (SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    },
                )
            builder =
                getNotificationBuilder().apply {
                    // Big-text style shows the whole message when the notification is expanded.
                    setStyle(NotificationCompat.BigTextStyle().bigText(content))
                    setContentIntent(pendingIntent)
                }

            val actionLabel = R.string.reminder_notification_action_watch_now
            val action =
                NotificationCompat.Action.Builder(
                    if (SDK_INT >= Build.VERSION_CODES.N) 0 else R.drawable.compat_empty_icon,
                    getString(actionLabel),
                    pendingIntent,
                )

            builder.addAction(action.build())
        }

        // Others
        builder.apply {
            // Set for both branches. In the image branch these are what remains visible if the
            // custom views were not built.
            setContentTitle(getString(reminderData.titleRes))
            setContentText(content)

            val stopReminderLabel = R.string.reminder_notification_action_stop_reminder
            val deleteAlarmIntent =
                Intent(this@LocalNotificationJobIntentService, NotificationActionInterceptorActivity::class.java).apply {
                    // Carries the alarm id from the build intent, so the stop action refers to the
                    // alarm that fired this reminder.
                    putExtra("extra_alarm_id", alarmId)
                    putExtra("extra_notification_id", notificationId)
                    action = "ACTION_DELETE_ALARM"
                }
            // Built for every reminder, so both layouts end with a watch action followed by a
            // stop-reminder action.
            val stopReminderAction =
                NotificationCompat.Action.Builder(
                    if (SDK_INT >= Build.VERSION_CODES.N) 0 else R.drawable.compat_empty_icon,
                    getString(stopReminderLabel),
                    PendingIntent.getActivity(
                        this@LocalNotificationJobIntentService,
                        System.currentTimeMillis().toInt(),
                        deleteAlarmIntent,
                        if (SDK_INT >= Build.VERSION_CODES.M) {
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        } else {
                            PendingIntent.FLAG_UPDATE_CURRENT
                        },
                    ),
                )
            addAction(stopReminderAction.build())
        }

        val notificationManager = NotificationManagerCompat.from(this)
        // Without POST_NOTIFICATIONS granted the method returns here: nothing is posted, the
        // channel is not created and no Send Reminder event is tracked.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            return
        // Created before each post. Creating an existing channel again with the same id does not
        // reset the importance the user chose.
        notificationManager.createNotificationChannel(
            NotificationChannelCompat.Builder("custom_reminders_channel", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(R.string.reminders_title)).build()
        )

        // Posting under the counter id means a later dismiss work item with this id removes
        // exactly this notification.
        notificationManager.notify(notificationId, builder.build())

        val trackingProperties =
            hashMapOf(
                "content_option" to sentTrackingTitle,
                "copy_option" to optionId,
            )
        // Tracked only after notify, so the event counts reminders that were actually posted.
        MixpanelTracker.track(SendReminderEvent("Send Reminder", trackingProperties))
    }
}
