/*
 * Builds the Certificate interface type once; type and certificateType return that instance, which
 * CompleteClassAndProjectCertificate implements.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.InterfaceType

class Certificate {
  companion object {
    val certificateInterface: InterfaceType = InterfaceType.Builder("Certificate").build()
    val type: InterfaceType get() = certificateInterface
    val certificateType: InterfaceType get() = certificateInterface
  }
}
