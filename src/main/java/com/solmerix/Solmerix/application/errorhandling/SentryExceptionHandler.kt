/*
 * Buffers extras and tags in memory and attaches them to the next warning or error sent to Sentry,
 * then empties the buffers. Sentry calls go through constructor functions that default to the
 * static Sentry API, so they can be replaced. Debug and info exceptions are dropped, and their
 * buffered extras and tags stay for the next reported exception.
 */
package com.solmerix.Solmerix.application.errorhandling

import com.solmerix.skillsharecore.exception.ExceptionHandler
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryLevel

class SentryExceptionHandler(
    private val withSentryScope: (ScopeCallback) -> Unit = { Sentry.withScope(it) },
    private val captureExceptionWithSentry: (Throwable) -> Unit = { Sentry.captureException(it) },
) : ExceptionHandler {
    // Values are stored as given, including null. On capture, each is turned into text, so a null
    // message becomes "null".
    private val extras: MutableMap<String, Any?> = mutableMapOf()
    private val tags: MutableMap<String, String> = mutableMapOf()

    override fun addExtraToNextException(key: String, message: String?) {
        // A repeated key replaces the earlier value.
        extras[key] = message
    }

    override fun addTagToNextException(tag: String, value: String) {
        tags[tag] = value
    }

    override fun logException(throwable: Throwable, level: ExceptionHandler.Level) {
        when (level) {
            ExceptionHandler.Level.WARNING,
            ExceptionHandler.Level.ERROR -> withSentryScope(
                ScopeCallback { scope ->
                    scope.level = when (level) {
                        ExceptionHandler.Level.DEBUG -> SentryLevel.DEBUG
                        ExceptionHandler.Level.INFO -> SentryLevel.INFO
                        ExceptionHandler.Level.WARNING -> SentryLevel.WARNING
                        ExceptionHandler.Level.ERROR -> SentryLevel.ERROR
                    }
                    extras.forEach { (key, value) -> scope.setExtra(key, value.toString()) }
                    tags.forEach { (key, value) -> scope.setTag(key, value) }
                    // The capture runs inside the scope callback, so the level, extras and tags
                    // set above apply to this event.
                    captureExceptionWithSentry(throwable)
                    // Extras and tags only apply to the next reported exception
                    extras.clear()
                    tags.clear()
                }
            )
            else -> {}
        }
    }
}
