package com.solmerix.Solmerix.util.pushnotifications.deeplinkrouting

import android.app.Activity
import android.os.Bundle

/**
 * Opened by a reminder notification's tap and its actions (`ACTION_OPEN_DEEPLINK`,
 * `ACTION_DELETE_ALARM`): a notification may start an activity, not a receiver, so this one hands
 * the intent to [NotificationActionBroadcastReceiver] and closes, showing nothing.
 */
class NotificationActionInterceptorActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NotificationActionBroadcastReceiver().onReceive(this, intent)
        finish()
    }
}
