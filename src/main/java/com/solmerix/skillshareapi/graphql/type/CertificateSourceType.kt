/*
 * Mirrors the GraphQL enum CertificateSourceType with the values CLASS and PROJECT; safeValueOf
 * decodes raw strings and falls back to UNKNOWN__, which the schema descriptor does not list.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class CertificateSourceType(val rawValue: String) {
  CLASS("CLASS"),
  PROJECT("PROJECT"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "CertificateSourceType",
        values = listOf(
      "CLASS", 
      "PROJECT"
          )
      )

    /**
     * Builds a new array on each call, here [CLASS, PROJECT].
     */
    fun knownValues(): Array<CertificateSourceType> = values().filter { it != UNKNOWN__ }.toTypedArray()

    fun safeValueOf(rawValue: String): CertificateSourceType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val certificateSourceTypeType: EnumType get() = type
  }
}
