/*
 * Builds the union of CompleteClassAndProjectCertificate and IncompleteCertificate in the
 * companion init, loading both member companions first.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.UnionType

class CompleteClassAndProjectCertificateOrIncompleteCertificate {
  companion object {
    val unionType: UnionType

    init {
      unionType = UnionType("CompleteClassAndProjectCertificateOrIncompleteCertificate", CompleteClassAndProjectCertificate.type, IncompleteCertificate.type)
    }
  }
}
