/*
 * Represents the three GraphQL BadgeStatus values; safeValueOf turns a raw response string into a
 * constant and maps anything unrecognised to UNKNOWN__ rather than throwing as valueOf would.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class BadgeStatus(val rawValue: String) {
  INCOMPLETE("INCOMPLETE"),
  IN_PROGRESS("IN_PROGRESS"),
  COMPLETE("COMPLETE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "BadgeStatus",
        values = listOf(
      "INCOMPLETE", 
      "IN_PROGRESS", 
      "COMPLETE"
          )
      )

    fun knownValues(): Array<BadgeStatus> = values().filter { it != UNKNOWN__ }.toTypedArray()

    /**
     * Scans the constants in order, so "IN_PROGRESS" gives IN_PROGRESS and "DONE" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): BadgeStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val badgeStatusType: EnumType get() = type
  }
}
