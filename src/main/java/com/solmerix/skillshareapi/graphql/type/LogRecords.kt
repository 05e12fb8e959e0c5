/*
 * Maps the LogRecords scalar to kotlin.Any, so its values carry no specific Kotlin type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class LogRecords {
  companion object {
    public val type: CustomScalarType = CustomScalarType("LogRecords", "kotlin.Any")
    val logRecordsType: CustomScalarType get() = type
  }
}
