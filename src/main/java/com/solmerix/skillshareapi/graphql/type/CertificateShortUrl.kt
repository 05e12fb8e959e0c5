/*
 * Builds the CertificateShortUrl object type once when the companion loads; type returns that
 * instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CertificateShortUrl {
  companion object {
    val certificateShortUrlType: ObjectType = ObjectType.Builder(name = "CertificateShortUrl").build()
    val type: ObjectType get() = certificateShortUrlType
  }
}
