package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class CertificateShortUrl {
  companion object {
    /**
     * Assigned once during companion initialization and never replaced after that point.
     */
    val certificateShortUrlType: ObjectType = a_2.c("CertificateShortUrl")
  }
}
