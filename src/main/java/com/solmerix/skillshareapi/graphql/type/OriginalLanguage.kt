/*
 * Mirrors the GraphQL OriginalLanguage enum as two-letter codes, with unmatched codes collapsing
 * to UNKNOWN__.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class OriginalLanguage(val rawValue: String) {
  EN("EN"),
  ES("ES"),
  PT("PT"),
  DE("DE"),
  FR("FR"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
      name = "OriginalLanguage",
      values = listOf(
        "EN",
        "ES",
        "PT",
        "DE",
        "FR"
      )
    )

    fun knownValues(): Array<OriginalLanguage> = arrayOf(EN, ES, PT, DE, FR)

    /**
     * Matching is exact and case-sensitive, so "en" finds nothing and yields UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): OriginalLanguage = values().find { it.rawValue == rawValue }
        ?: UNKNOWN__
    val originalLanguageType: EnumType get() = type
  }
}
