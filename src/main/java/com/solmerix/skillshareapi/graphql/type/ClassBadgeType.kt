/*
 * Mirrors the GraphQL enum ClassBadgeType with three values plus an UNKNOWN__ fallback, and is
 * annotated so that Java callers get the raw value and the safe lookup without Kotlin-style names.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

/**
 * JvmName makes Java see the getter as rawValue() instead of getRawValue().
 */
enum class ClassBadgeType(@get:JvmName("rawValue") val rawValue: String) {
  ORIGINAL("ORIGINAL"),
  STAFF_PICK("STAFF_PICK"),
  TOP_TEACHER("TOP_TEACHER"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "ClassBadgeType",
        values = listOf(
      "ORIGINAL", 
      "STAFF_PICK", 
      "TOP_TEACHER"
          )
      )

    fun knownValues(): Array<ClassBadgeType> = values().filter { it != UNKNOWN__ }.toTypedArray()

    /**
     * JvmStatic lets Java call ClassBadgeType.safeValueOf directly, without going through
     * Companion.
     */
    @JvmStatic
    fun safeValueOf(rawValue: String): ClassBadgeType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val classBadgeTypeType: EnumType get() = type
  }
}
