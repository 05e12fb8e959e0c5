/*
 * Reports warning and error logs to Sentry as events, with the message, the context entries as
 * extras, the category, and any throwable. When there is no throwable, it groups events by message
 * and category through the event fingerprint.
 */
package com.solmerix.Solmerix.application.logging

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.LogConsumer
import com.solmerix.skillsharecore.logging.SSLog
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.protocol.Message
import java.util.Date

class SentryLogConsumer : LogConsumer {

    /**
     * Holding the capture call in a lambda keeps the event building separate from sending.
     */
    private val sentryInvoker: (SentryEvent) -> Unit = {
        Sentry.captureEvent(it)
    }

    override fun consume(log: SSLog) {

        // Info and lower levels return here, before any event is built.
        if (log.level < Level.WARN) return

        val event = SentryEvent(Date()).apply {
            level = when (log.level) {
                Level.WARN -> SentryLevel.WARNING
                Level.ERROR -> SentryLevel.ERROR
                else -> throw IllegalArgumentException("Only Warn or Error level logs can be mapped to a SentryEvent")
            }

            message = Message().apply {
                message = log.message
            }

            log.context.context.forEach {
                // A null value is stored as the string "null", so the key still shows up on the
                // event.
                setExtra(it.key, it.value ?: "null")
            }

            setExtra("category", log.category ?: "null")

            throwable = log.throwable

            // Without a throwable, the fingerprint becomes the message and category, followed by
            // any fingerprints already set.
            if (throwable == null) {
                // For example, message "Timeout" with category "net" gives the fingerprint
                // ["Timeout", "net"], followed by any entries the event already had.
                fingerprints = (listOf(log.message, log.category).toMutableList()).apply {
                    addAll(fingerprints.orEmpty())
                } as List<String>?
            }
        }

        sentryInvoker(event)
    }
}
