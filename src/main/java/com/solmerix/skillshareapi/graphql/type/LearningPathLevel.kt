/*
 * Mirrors the GraphQL LearningPathLevel enum, with UNKNOWN__ absorbing any level the server adds
 * later.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class LearningPathLevel(
  val rawValue: String,
) {
  BEGINNER("BEGINNER"),
  INTERMEDIATE("INTERMEDIATE"),
  ADVANCED("ADVANCED"),
  ALL_LEVELS("ALL_LEVELS"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  companion object {
    /**
     * The schema value list leaves out UNKNOWN__, as knownValues does. A new level has to be added
     * to the constants, this list and knownValues together.
     */
    val type: EnumType = EnumType(
      name = "LearningPathLevel",
      values = listOf(
        "BEGINNER",
        "INTERMEDIATE",
        "ADVANCED",
        "ALL_LEVELS"
      )
    )

    fun knownValues(): Array<LearningPathLevel> = arrayOf(
       BEGINNER,
       INTERMEDIATE,
       ADVANCED,
       ALL_LEVELS,
    )

    /**
     * Linear match on rawValue, for example "ALL_LEVELS" gives ALL_LEVELS and "EXPERT" gives
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): LearningPathLevel = values().find {
      it.rawValue == rawValue
    } ?: UNKNOWN__
    val learningPathLevelType: EnumType get() = type
  }
}
