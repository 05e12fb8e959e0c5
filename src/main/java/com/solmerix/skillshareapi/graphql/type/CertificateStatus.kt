/*
 * Mirrors the GraphQL enum CertificateStatus with COMPLETE and INCOMPLETE; unrecognised raw
 * strings decode to UNKNOWN__, which stays out of both the descriptor and knownValues.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.EnumType

enum class CertificateStatus(val rawValue: String) {
  COMPLETE("COMPLETE"),
  INCOMPLETE("INCOMPLETE"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    val type: EnumType = EnumType(
        name = "CertificateStatus",
        values = listOf(
      "COMPLETE", 
      "INCOMPLETE"
          )
      )

    fun knownValues(): Array<CertificateStatus> = values().filter { it != UNKNOWN__ }.toTypedArray()

    fun safeValueOf(rawValue: String): CertificateStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    /**
     * Returns the same EnumType instance held in type.
     */
    val certificateStatusType: EnumType get() = type
  }
}
