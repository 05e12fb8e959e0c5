package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Reading placeholder runs this companion's init once, and the type built there is not stored.
 */
class IncompleteCertificate {
  companion object {
    public val placeholder: Int = 0

    init {
      ObjectType.Builder("IncompleteCertificate").build()
    }
    val type: Int get() = placeholder
    val incompleteCertificateType: Int get() = placeholder
  }
}
