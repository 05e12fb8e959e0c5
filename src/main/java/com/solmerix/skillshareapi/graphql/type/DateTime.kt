/*
 * Declares the DateTime custom scalar, mapped to java.util.Date; type and dateTimeType return the
 * same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class DateTime {
  companion object {
    val dateTimeScalar = CustomScalarType("DateTime", "java.util.Date")
    val type: CustomScalarType get() = dateTimeScalar
    val dateTimeType: CustomScalarType get() = dateTimeScalar
  }
}
