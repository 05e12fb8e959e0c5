/*
 * Mirrors the GraphQL enum BadgeGraphicType as Kotlin constants, adding UNKNOWN__ so that a server
 * value not listed here still parses instead of failing, while the schema descriptor lists only
 * the three real values.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class BadgeGraphicType(val rawValue: String) {
  ANIMATION("ANIMATION"),
  COMPLETED_IMAGE("COMPLETED_IMAGE"),
  INCOMPLETE_IMAGE("INCOMPLETE_IMAGE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "BadgeGraphicType",
        values = listOf(
      "ANIMATION", 
      "COMPLETED_IMAGE", 
      "INCOMPLETE_IMAGE"
          )
      )

    fun knownValues(): Array<BadgeGraphicType> = values().filter { it != UNKNOWN__ }.toTypedArray()

    /**
     * The match is exact and case-sensitive: "ANIMATION" gives ANIMATION, but "animation" gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): BadgeGraphicType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val badgeGraphicTypeType: EnumType get() = type
  }
}
