/*
 * Holds the single GraphQL BadgeKey value COMPLETED_CLASS plus an UNKNOWN__ fallback; the
 * descriptor in type lists only COMPLETED_CLASS, and knownValues also leaves the fallback out.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class BadgeKey(val rawValue: String) {
  COMPLETED_CLASS("COMPLETED_CLASS"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "BadgeKey",
        values = listOf(
      "COMPLETED_CLASS"
          )
      )

    fun knownValues(): Array<BadgeKey> = values().filter { it != UNKNOWN__ }.toTypedArray()

    fun safeValueOf(rawValue: String): BadgeKey = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val badgeKeyType: EnumType get() = type
  }
}
