/*
 * Holds the ProjectConnection object type, built without interfaces; projectConnectionType returns
 * the same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class ProjectConnection {
  companion object {
    public val type: ObjectType = ObjectType.Builder("ProjectConnection").build()
    val projectConnectionType: ObjectType get() = type
  }
}
