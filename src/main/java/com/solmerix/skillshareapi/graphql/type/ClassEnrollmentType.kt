/*
 * Mirrors the GraphQL enum ClassEnrollmentType, FREE or PAID; raw strings decode through
 * safeValueOf, which falls back to UNKNOWN__.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ClassEnrollmentType(val rawValue: String) {
  FREE("FREE"),
  PAID("PAID"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "ClassEnrollmentType",
        values = listOf(
      "FREE", 
      "PAID"
          )
      )

    fun knownValues(): Array<ClassEnrollmentType> = values().filter { it != UNKNOWN__ }.toTypedArray()

    /**
     * For example, "PAID" gives PAID, while "TRIAL" gives UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ClassEnrollmentType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val classEnrollmentTypeType: EnumType get() = type
  }
}
