/*
 * Mirrors the GraphQL SortDirection enum, and safeValueOf maps any string other than "ASC" or
 * "DESC" to UNKNOWN__.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class SortDirection(val rawValue: String) {
  ASC("ASC"),
  DESC("DESC"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "SortDirection",
      values = listOf(
        "ASC",
        "DESC"
      )
    )

    fun knownValues(): Array<SortDirection> = arrayOf(ASC, DESC)

    fun safeValueOf(rawValue: String): SortDirection = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
    /**
     * Returns the same EnumType instance held in type.
     */
    val sortDirectionType: EnumType get() = type
  }
}
