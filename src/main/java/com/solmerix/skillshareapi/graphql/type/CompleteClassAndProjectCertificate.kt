package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class CompleteClassAndProjectCertificate {
  companion object {
    /**
     * Always zero; reading it runs this init block, which builds the type.
     */
    val schemaVersion: Int = 0
    val type: ObjectType
    init {
      type = ObjectType.Builder("CompleteClassAndProjectCertificate").interfaces(listOf(Certificate.certificateInterface)).build()
    }
    val completeClassAndProjectCertificateType: ObjectType get() = type
  }
}
