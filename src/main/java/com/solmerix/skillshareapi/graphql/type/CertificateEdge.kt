package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.future.a_2

class CertificateEdge {
  companion object {
    /**
     * Initialized once when the companion first loads, then returned unchanged on every read.
     */
    val certificateEdgeType: ObjectType = a_2.c("CertificateEdge")
  }
}
