package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Reading placeholder runs this companion's init once, which builds and stores the type.
 */
class IncompleteCertificate {
  companion object {
    public val placeholder: Int = 0
    val type: ObjectType

    init {
      type = ObjectType.Builder("IncompleteCertificate").build()
    }
    val incompleteCertificateType: ObjectType get() = type
  }
}
