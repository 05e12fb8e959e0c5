package com.solmerix.skillsharecore.logging

import com.solmerix.skillsharecore.Level

/**
 * The default methods only build an SSLog and forward it to consume, so implementers need to
 * supply consume alone.
 */
interface LogConsumer {
    fun logWithStringCategory(
        level: Level,
        message: String,
        category: String,
        throwable: Throwable? = null,
        contextMap: Map<String, Any?> = mapOf()
    ) {
        consume(SSLog(message = message, category = category, level = level, contextMap = contextMap, throwable = throwable))
    }

    /**
     * Same job as logWithStringCategory, but with a typed category and a different parameter
     * order, so name the arguments when switching between them.
     */
    fun logWithCategory(
        message: String,
        category: SSLog.Category,
        level: Level,
        contextMap: Map<String, Any?> = mapOf(),
        throwable: Throwable? = null
    ) {
        consume(SSLog(message, category, level, contextMap, throwable))
    }

    /** Same as [consume]. */
    fun log(log: SSLog) = consume(log)

    fun log(
        message: String,
        category: String,
        level: Level = Level.INFO,
        contextMap: Map<String, Any?> = mapOf(),
        throwable: Throwable? = null
    ) = consume(SSLog(message, category, level, contextMap, throwable))

    fun consume(log: SSLog)
}
