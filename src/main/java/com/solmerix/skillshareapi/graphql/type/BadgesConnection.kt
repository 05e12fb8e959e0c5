/*
 * Builds the BadgesConnection object type once on companion load; type returns that same instance.
 */
package com.solmerix.skillshareapi.graphql.type

import com.apollographql.apollo3.api.ObjectType

class BadgesConnection {
  companion object {
    val badgesConnectionType: ObjectType = ObjectType.Builder(name = "BadgesConnection").build()
    val type: ObjectType get() = badgesConnectionType
  }
}
