/*
 * Turns each log into a logcat line tagged with its category, or "--" when it has none, and
 * appends the log's context as JSON to the message; it sends only warnings and errors, through
 * Sentry's logcat adapter.
 */
package com.solmerix.Solmerix.application.logging

import com.google.gson.GsonBuilder
import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import io.sentry.android.core.SentryLogcatAdapter

object AndroidLogConsumer : LogConsumer {

    /**
     * Nulls are serialized, so a context entry with a null value still appears in the JSON as null
     * instead of being dropped.
     */
    private val gson = GsonBuilder().serializeNulls().create()

    override fun consume(log: SSLog) {

        val category = log.category ?: "--"
        var header = " SSLog | $category |"

        // An empty context adds nothing, so the message then has no trailing space.
        val contextString = if (log.context.isEmpty) {
            ""
        } else {
            val contextJson = gson.toJson(log.context.context)
            " $contextJson"
        }

        val message = log.message + contextString

        // Only warnings and errors are written to logcat
        when (log.level) {
            Level.WARN -> {
                SentryLogcatAdapter.w(header, message)
            }

            Level.ERROR -> {
                SentryLogcatAdapter.e(header, message)
            }

            else -> {}
        }
    }

}
