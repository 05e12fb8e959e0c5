package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class CertificateSource {
  companion object {
    /**
     * Created on first companion access; all later reads share this one instance.
     */
    val certificateSourceType: ObjectType = a_2.c("CertificateSource")
  }
}
