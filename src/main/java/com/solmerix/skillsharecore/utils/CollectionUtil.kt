/*
 * Null counts as empty in every check, so Java callers can skip their own null tests; getSize
 * gives 0 for null.
 */
package com.solmerix.skillsharecore.utils

/** Null-safe collection checks for Java callers. */
object CollectionUtil {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean = map == null || map.isEmpty()

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = isEmpty(collection)

    /**
     * True only for a non-null collection with at least one element.
     */
    @JvmStatic
    fun notEmpty(collection: Collection<*>?): Boolean = !isEmpty(collection)

    @JvmStatic
    fun getSize(collection: Collection<*>?): Int = collection?.size ?: 0
}
