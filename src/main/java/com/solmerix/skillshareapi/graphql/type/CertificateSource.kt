/*
 * Builds the CertificateSource object type once when the companion loads; type returns that
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CertificateSource {
  companion object {
    val certificateSourceType: ObjectType = ObjectType.Builder(name = "CertificateSource").build()
    val type: ObjectType get() = certificateSourceType
  }
}
