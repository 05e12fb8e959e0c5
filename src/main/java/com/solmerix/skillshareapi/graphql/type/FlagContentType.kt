/*
 * Maps the GraphQL FlagContentType enum onto Kotlin constants, each holding its wire string in
 * rawValue. safeValueOf turns a server string into a constant and falls back to UNKNOWN__, so
 * unrecognised values never throw.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class FlagContentType(val rawValue: String) {
  USER("USER"),
  CLASS("CLASS"),
  PROJECT("PROJECT"),
  DISCUSSION("DISCUSSION"),
  COMMENT("COMMENT"),
  REVIEW("REVIEW"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "FlagContentType",
      values = listOf(
        "USER",
        "CLASS",
        "PROJECT",
        "DISCUSSION",
        "COMMENT",
        "REVIEW"
      )
    )

    fun knownValues(): Array<FlagContentType> = arrayOf(USER, CLASS, PROJECT, DISCUSSION,
        COMMENT, REVIEW)

    /**
     * Scans every constant, UNKNOWN__ included, so the exact string "UNKNOWN__" also maps to
     * UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): FlagContentType = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
    val flagContentTypeType: EnumType get() = type
  }
}
