/*
 * Mirrors the GraphQL enum ClassRating, four rating bands from FOUR_STAR down to BELOW_TWO_STAR,
 * with UNKNOWN__ as the decoding fallback that stays outside the schema descriptor.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ClassRating(val rawValue: String) {
  FOUR_STAR("FOUR_STAR"),
  THREE_STAR("THREE_STAR"),
  TWO_STAR("TWO_STAR"),
  BELOW_TWO_STAR("BELOW_TWO_STAR"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "ClassRating",
        values = listOf(
      "FOUR_STAR", 
      "THREE_STAR", 
      "TWO_STAR", 
      "BELOW_TWO_STAR"
          )
      )

    /**
     * Filters out UNKNOWN__, so the result has four entries in declaration order.
     */
    fun knownValues(): Array<ClassRating> = values().filter { it != UNKNOWN__ }.toTypedArray()

    fun safeValueOf(rawValue: String): ClassRating = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val classRatingType: EnumType get() = type
  }
}
