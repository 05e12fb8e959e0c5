/*
 * Turns arbitrary values into the ContextValue tree, recursing through lists and maps, and the
 * @file:JvmName annotation sets the class name Java sees for these top-level functions.
 */
@file:JvmName("ContextValueKt")

package com.solmerix.skillsharecore.logging.context

import com.solmerix.skillsharecore.Level
import com.solmerix.skillsharecore.logging.SSLog
import com.solmerix.skillsharecore.logging.SSLogger
import java.net.URI
import java.util.Date

/**
 * Types outside the matched set are stored as their toString() text, so the only input rejected is
 * a map with a non-String key. Int and Double are matched exactly, so a Long or Float takes the
 * toString branch.
 */
internal fun Any?.toContextValue(): ContextValue {
    if(this == null) return ContextValue.NullContextValue
    try {
        return when (this) {
            is String -> ContextValue.ValueContextValue.StringContextValue(this, this)
            is Int -> ContextValue.ValueContextValue.IntContextValue(this, this)
            is Double -> ContextValue.ValueContextValue.FloatContextValue(this, this)
            is Date -> ContextValue.ValueContextValue.DateContextValue(this, this)
            is URI -> ContextValue.ValueContextValue.UriContextValue(this, this)
            is List<*> -> ContextValue.ValueContextValue.ListContextValue(this.map { it.toContextValue() }, this)
            is Map<*, *> -> {
                // Only the first non-String key is reported; for example, mapOf(1 to "a") gives a
                // message naming 1.
                val invalidKey = keys.firstOrNull { it !is String }
                if(invalidKey != null) throw IllegalArgumentException("Invalid type set as key in map of ContextValue:  $invalidKey")
                @Suppress("UNCHECKED_CAST")
                ContextValue.ValueContextValue.MapContextValue(this as Map<String, Any?>)
            }
            else -> ContextValue.ValueContextValue.StringContextValue(
                toString(),
                toString()
            )
        }
    } catch(e: IllegalArgumentException) {
        // The failure goes to the shared logger instead of being rethrown, so the caller still
        // receives a value.
        SSLogger.getInstance().consume(SSLog(
            e.localizedMessage!!, category = "Logging", level = Level.WARN
        ))
        // The whole map is dropped, not just the offending key.
        return ContextValue.NullContextValue
    }
}
