/*
 * Models a logged context value as a closed tree. Each leaf wraps a String, Int, Double, Date or
 * URI, a list or map holds converted children, and NullContextValue stands for null. Every wrapped
 * value keeps both its converted form and the input it came from.
 */
package com.solmerix.skillsharecore.logging.context

import java.net.URI
import java.util.Date

sealed class ContextValue {
    /**
     * R is the input type and T the stored type; for the scalar kinds both are the same, so
     * converted and original hold one value.
     */
    sealed class ValueContextValue<R, T: R> constructor(val converted: T, val original: R):
        ContextValue() {
        class StringContextValue(converted: String, original: String):
            ValueContextValue<String, String>(converted, original)
        class IntContextValue(converted: Int, original: Int):
            ValueContextValue<Int, Int>(converted, original)
        class FloatContextValue(converted: Double, original: Double):
            ValueContextValue<Double, Double>(converted, original)
        class DateContextValue(converted: Date, original: Date):
            ValueContextValue<Date, Date>(converted, original)
        class UriContextValue(converted: URI, original: URI):
            ValueContextValue<URI, URI>(converted, original)
        /**
         * The type arguments are ordered input first, so original is the raw List<Any?> and
         * converted is the list of wrapped elements.
         */
        class ListContextValue(converted: List<ContextValue>, original: List<Any?>):
            ValueContextValue<List<Any?>, List<ContextValue>>(converted, original)
        /**
         * Unlike its siblings, this converts its own children: each map value goes through
         * toContextValue, so nesting is recursive, and a nested value that fails becomes
         * NullContextValue after a warning.
         */
        class MapContextValue(input: Map<String, Any?>):
            ValueContextValue<Map<String, Any?>, Map<String, ContextValue>>(input.mapValues { it.value.toContextValue() }, input)
    }

    object NullContextValue: ContextValue()
}
