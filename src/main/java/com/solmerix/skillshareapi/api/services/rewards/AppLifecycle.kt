/*
 * Gives Scarlet a lifecycle that follows the application's foreground state by delegating to
 * Scarlet's Android helper, with a fixed timeout.
 */
package com.solmerix.skillshareapi.api.services.rewards

import android.app.Application
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.lifecycle.android.AndroidLifecycle

/**
 * Kept as a Long because the foreground lifecycle takes its timeout in milliseconds.
 */
const val APP_LIFECYCLE_TIMEOUT_MILLIS : Long = 10 * 1000 // 10 seconds

class AppLifecycle(application: Application)
    : Lifecycle by AndroidLifecycle.ofApplicationForeground(application, APP_LIFECYCLE_TIMEOUT_MILLIS)
