package com.solmerix.skillsharecore.logging.context

/**
 * Conversion runs only for its validation and logging; context keeps the original map.
 */
class LogContext(context: Map<String, Any?>) {

    // Converting to a MapContextValue validates the nested values, logging any that can't be converted
    val context: Map<String, Any?> = ContextValue.ValueContextValue.MapContextValue(context).original

    val empty: Boolean

    init {
        // Null values still count, so mapOf("a" to null) is not empty.
        empty = this.context.isEmpty()
    }

    /** Same as [empty]. */
    val isEmpty: Boolean get() = empty
}
