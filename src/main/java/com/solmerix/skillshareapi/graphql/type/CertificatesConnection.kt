package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class CertificatesConnection {
  companion object {
    /**
     * Built once at companion load; the same value is returned to every caller.
     */
    val certificatesConnectionType: ObjectType = a_2.c("CertificatesConnection")
  }
}
