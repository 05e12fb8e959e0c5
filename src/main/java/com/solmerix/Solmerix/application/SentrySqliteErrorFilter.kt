package com.solmerix.Solmerix.application

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException
import android.database.sqlite.SQLiteOutOfMemoryException

import io.sentry.SentryEvent

/**
 * Keeps certain SQLite errors from being reported to Sentry.
 */
internal object SentrySqliteErrorFilter {
    /**
     * Filter out certain SQLiteExceptions from regular reporting to Sentry.
     *
     * @return The event to report or `null` if not to report
     */
    fun filter(sentryEvent: SentryEvent): SentryEvent? =
        when (sentryEvent.throwable) {
            is SQLiteDiskIOException -> null
            is SQLiteDatabaseLockedException -> null
            is SQLiteCantOpenDatabaseException -> null
            is SQLiteFullException -> null
            is SQLiteOutOfMemoryException -> null
            else -> sentryEvent
        }
}
