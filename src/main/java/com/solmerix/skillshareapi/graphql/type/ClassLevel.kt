/*
 * Mirrors the GraphQL enum ClassLevel with four difficulty values; safeValueOf maps unlisted
 * strings to UNKNOWN__, and knownValues returns only the four schema values.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ClassLevel(val rawValue: String) {
  ADVANCED("ADVANCED"),
  ALL_LEVELS("ALL_LEVELS"),
  BEGINNER("BEGINNER"),
  INTERMEDIATE("INTERMEDIATE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "ClassLevel",
        values = listOf(
      "ADVANCED", 
      "ALL_LEVELS", 
      "BEGINNER", 
      "INTERMEDIATE"
          )
      )

    fun knownValues(): Array<ClassLevel> = values().filter { it != UNKNOWN__ }.toTypedArray()

    /**
     * An exact match is required, so "BEGINNER" gives BEGINNER and "Beginner" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ClassLevel = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val classLevelType: EnumType get() = type
  }
}
