/*
 * Mirrors the GraphQL PublishTime enum of recency windows, converting server strings through
 * safeValueOf with a UNKNOWN__ fallback.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class PublishTime(val rawValue: String) {
  IN_LAST_DAY("IN_LAST_DAY"),
  IN_LAST_WEEK("IN_LAST_WEEK"),
  IN_LAST_2WEEKS("IN_LAST_2WEEKS"),
  /**
   * Declaration order puts IN_LAST_3MONTHS before IN_LAST_MONTH, so ordinal and values() order do
   * not rank the windows by length.
   */
  IN_LAST_3MONTHS("IN_LAST_3MONTHS"),
  IN_LAST_MONTH("IN_LAST_MONTH"),
  IN_LAST_YEAR("IN_LAST_YEAR"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "PublishTime",
      values = listOf(
        "IN_LAST_DAY",
        "IN_LAST_WEEK",
        "IN_LAST_2WEEKS",
        "IN_LAST_3MONTHS",
        "IN_LAST_MONTH",
        "IN_LAST_YEAR"
      )
    )

    /**
     * Excludes UNKNOWN__ and keeps the same order as the declarations.
     */
    fun knownValues(): Array<PublishTime> = arrayOf(IN_LAST_DAY, IN_LAST_WEEK, IN_LAST_2WEEKS,
        IN_LAST_3MONTHS, IN_LAST_MONTH, IN_LAST_YEAR)

    fun safeValueOf(rawValue: String): PublishTime = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
    val publishTimeType: EnumType get() = type
  }
}
