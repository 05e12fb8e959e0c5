/*
 * Mirrors the GraphQL SortOptions enum of sort keys, typically paired with a SortDirection, and
 * falls back to UNKNOWN__ for unmatched strings.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class SortOptions(val rawValue: String) {
  PUBLISH_TIME("PUBLISH_TIME"),
  STUDENT_COUNT("STUDENT_COUNT"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "SortOptions",
      values = listOf(
        "PUBLISH_TIME",
        "STUDENT_COUNT"
      )
    )

    fun knownValues(): Array<SortOptions> = arrayOf(PUBLISH_TIME, STUDENT_COUNT)

    /**
     * Exact rawValue match, so "student_count" yields UNKNOWN__ rather than STUDENT_COUNT.
     */
    fun safeValueOf(rawValue: String): SortOptions = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
    val sortOptionsType: EnumType get() = type
  }
}
