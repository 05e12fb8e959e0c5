/*
 * Holds the single GraphQL ClassWith value RESOURCES plus an UNKNOWN__ fallback; the descriptor
 * and knownValues expose only RESOURCES.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class ClassWith(val rawValue: String) {
  RESOURCES("RESOURCES"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "ClassWith",
        values = listOf(
      "RESOURCES"
          )
      )

    fun knownValues(): Array<ClassWith> = values().filter { it != UNKNOWN__ }.toTypedArray()

    fun safeValueOf(rawValue: String): ClassWith = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    val classWithType: EnumType get() = type
  }
}
