package com.solmerix.skillsharecore.exception

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog

/**
 * A base exception that allows translation into an [SSLog]
 */
open class SSException(
        val level: Level,
        message: String,
        val category: String,
        cause: Throwable? = null,
        val contextMap: Map<String, Any> = emptyMap()
) : Exception(message, cause) {
    /**
     * The cause's message goes under "cause". contextMap is added after it, so its own "cause"
     * entry would win. A null message becomes "Unknown".
     */
    fun toSSLog(): SSLog = SSLog(
            message = message ?: "Unknown",
            category = category,
            level = level,
            contextMap = mapOf(
                    *(cause?.let { arrayOf("cause" to it.message) } ?: arrayOf())
            ) + contextMap
    )

    /** Same as [toSSLog]. */
    fun toLogEntry(): SSLog = toSSLog()

    companion object {
        /** [throwable] itself when it is an SSException, otherwise one that wraps it. */
        @JvmStatic
        fun from(throwable: Throwable, category: String = "Unknown", level: Level = Level.ERROR): SSException =
            throwable as? SSException
                ?: SSException(level, throwable.message ?: throwable.javaClass.simpleName, category, throwable)
    }
}
