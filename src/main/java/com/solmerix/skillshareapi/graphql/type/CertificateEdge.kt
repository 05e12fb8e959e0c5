/*
 * Builds the CertificateEdge object type once on companion load; type returns that instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CertificateEdge {
  companion object {
    val certificateEdgeType: ObjectType = ObjectType.Builder(name = "CertificateEdge").build()
    val type: ObjectType get() = certificateEdgeType
  }
}
