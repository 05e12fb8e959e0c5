package com.solmerix.Solmerix.application

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells its [listeners] when the app comes to the foreground (its first activity starts) and when
 * it goes to the background (its last started activity stops). The application registers it.
 */
object AppForegroundTracker : Application.ActivityLifecycleCallbacks {

    interface AppForegroundTrackerListener {
        fun onAppBackgrounded()
        fun onAppForegrounded()
    }

    val listeners = mutableListOf<AppForegroundTrackerListener>()
    private var startedActivities = 0

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) listeners.toList().forEach { it.onAppForegrounded() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedActivities == 0) listeners.toList().forEach { it.onAppBackgrounded() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
