/*
 * Builds the CertificatesConnection object type once when the companion loads; type returns that
 * same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CertificatesConnection {
  companion object {
    val certificatesConnectionType: ObjectType = ObjectType.Builder(name = "CertificatesConnection").build()
    val type: ObjectType get() = certificatesConnectionType
  }
}
