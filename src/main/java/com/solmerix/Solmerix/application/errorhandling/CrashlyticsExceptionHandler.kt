/*
 * Sends ExceptionHandler calls to Firebase Crashlytics: extras become log lines, tags become
 * custom keys, and exceptions are recorded as non-fatal reports.
 */
package com.solmerix.Solmerix.application.errorhandling

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solmerix.skillsharecore.exception.ExceptionHandler

class CrashlyticsExceptionHandler(
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
) : ExceptionHandler {
    override fun addExtraToNextException(key: String, message: String?) {
        // Key and message are joined into one line, and a null message prints as "null".
        crashlytics.log("$key: $message")
    }

    override fun addTagToNextException(tag: String, value: String) {
        crashlytics.setCustomKey(tag, value)
    }

    override fun logException(throwable: Throwable, level: ExceptionHandler.Level) {
        // The level is not used, so exceptions of every level are recorded.
        crashlytics.recordException(throwable)
    }
}
