/*
 * Mirrors the GraphQL enum ClassLengthValues with four length buckets, and adds UNKNOWN__ so that
 * unrecognised server strings decode without error through safeValueOf.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ClassLengthValues(val rawValue: String) {
  LONG("LONG"),
  MEDIUM("MEDIUM"),
  SHORT("SHORT"),
  SHORTER("SHORTER"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Lists the four schema values in declaration order; UNKNOWN__ exists only on the client and
     * is omitted.
     */
    val type: EnumType = EnumType(
        name = "ClassLengthValues",
        values = listOf(
      "LONG", 
      "MEDIUM", 
      "SHORT", 
      "SHORTER"
          )
      )

    fun knownValues(): Array<ClassLengthValues> = values().filter { it != UNKNOWN__ }.toTypedArray()

    fun safeValueOf(rawValue: String): ClassLengthValues = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val classLengthValuesType: EnumType get() = type
  }
}
