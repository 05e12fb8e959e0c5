package com.solmerix.skillsharecore.logging

import com.solmerix.skillsharecore.logging.context.LogContext
import java.util.Date
import com.solmerix.skillsharecore.Level as LogLevel

/**
 * One log entry: a message, the category (area) it belongs to, a severity, an optional context map
 * and an optional throwable. Consumers read [category], [level], [message], [context] and
 * [throwable].
 */
class SSLog(
    val message: String,
    val category: String,
    val level: LogLevel = LogLevel.INFO,
    contextMap: Map<String, Any?> = emptyMap(),
    val throwable: Throwable? = null
) {
    /** Same entry with one of the well-known categories. */
    constructor(
        message: String,
        category: Category,
        level: LogLevel = LogLevel.INFO,
        contextMap: Map<String, Any?> = emptyMap(),
        throwable: Throwable? = null
    ) : this(message, category.value, level, contextMap, throwable)

    /** The context, validated when the entry is built (values that can't be converted are logged). */
    val context: LogContext = LogContext(contextMap)

    /** The raw context map as given. */
    val contextMap: Map<String, Any?> get() = context.context

    /** When the entry was made. */
    val timestamp: Date = Date()

    override fun toString(): String = "SSLog($level, $category, $message${if (context.empty) "" else ", ${context.context}"})"

    enum class Category(val value: String) {
        API("API"),
        AUTH("Auth"),
        AUTH0("Auth0"),
        DOWNLOADS("Downloads"),
        HOME_TAB("HomeTab"),
        PREMIUM("Premium"),
        TRACK_TIME("TrackTime"),
        LOGGING("Logging");
    }

    /** The severities under the names older callers use (`SSLog.Level.INFO`). */
    object Level {
        @JvmField val VERBOSE = LogLevel.VERBOSE
        @JvmField val DEBUG = LogLevel.DEBUG
        @JvmField val INFO = LogLevel.INFO
        @JvmField val WARN = LogLevel.WARN
        @JvmField val ERROR = LogLevel.ERROR
    }
}
