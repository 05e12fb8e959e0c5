package com.solmerix.Solmerix.util.navigation

import android.content.Context
import android.content.Intent

import com.solmerix.Solmerix.application.Solmerix

/**
 * Starts the app again from its launcher screen on a fresh task, so that settings that are read
 * at start (language, config overrides, endpoint) take effect.
 */
class AppRestartIntent @JvmOverloads constructor(private val context: Context = Solmerix.getContext()) {

    fun start() {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(launch)
    }

    fun restart() = start()
}
