package com.solmerix.Solmerix.util.system

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.solmerix.Solmerix.application.Solmerix

/** Whether the user lets the app post notifications, and where the system lets them change it. */
object PushNotificationUtil {

    @JvmStatic
    fun arePushNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(Solmerix.getContext()).areNotificationsEnabled()

    /** The system's notification settings of this app. */
    @JvmStatic
    fun notificationSettingsIntent(activity: Activity): Intent =
        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
}
