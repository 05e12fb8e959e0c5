/*
 * Declares the AWSURL custom scalar, mapped to java.net.URI, and exposes it through type.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.CustomScalarType

class AWSURL {
  companion object {
    val awsUrlScalar = CustomScalarType("AWSURL", "java.net.URI")
    val type: CustomScalarType get() = awsUrlScalar
  }
}
